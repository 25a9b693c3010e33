/*
 * Formats epoch milliseconds and Dates as text in many patterns, parses such text back, finds this
 * week's Monday, Saturday and Sunday boundaries, and turns second or millisecond counts into
 * clock-style strings. Nearly every method builds its own SimpleDateFormat in the zone captured in
 * mDisplayName, so no formatter is shared between calls; getTimeByBeiJIng uses a fixed GMT+08:00
 * offset instead. The week methods move a device-default Calendar to the target day, render it
 * with a Chinese date pattern and pass the text to parseDate(String), which reads it back in the
 * captured zone. isToday and isTomorrow compare yyyy-MM-dd text from dateFromString.
 */
package com.netease.nim.uikit.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * SimpleDateFormat patterns: FORMAT_1 to FORMAT_6 add one field at a time with dash and colon
     * separators, and each doubled number, FORMAT_11 to FORMAT_66, holds the same fields with
     * Chinese unit labels. MM is month and mm is minute, so FORMAT_991 and FORMAT_99 are
     * minute-second forms, the latter with two digits of milliseconds.
     */
    public static final String FORMAT_1 = "yyyy";
    public static final String FORMAT_11 = "yyyy年";//2016年
    public static final String FORMAT_2 = "yyyy-MM";
    public static final String FORMAT_22 = "yyyy年MM月";//2016年03月
    public static final String FORMAT_3 = "yyyy-MM-dd";
    public static final String FORMAT_33 = "yyyy年MM月dd日";//2016年03月05日
    public static final String FORMAT_4 = "yyyy-MM-dd HH";
    public static final String FORMAT_44 = "yyyy年MM月dd日 HH时";//2016年03月05日 12时
    public static final String FORMAT_5 = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_55 = "yyyy年MM月dd日 HH时mm分";//2016年03月05日 12时20分
    public static final String FORMAT_6 = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_66 = "yyyy年MM月dd日 HH时mm分ss秒";//2016年03月05日 12时20分25秒
    public static final String FORMAT_103 = "yyyyMMdd_HHmmss";
    public static final String FORMAT_77 = "MM月dd日 HH:mm";

    public static final String FORMAT_88 = "MM月dd日";

    public static final String FORMAT_991 = "mm分ss秒";
    public static final String FORMAT_99 = "mm:ss:SS";
    public static final String FORMAT_100 = "HH:mm";
    public static final String FORMAT_101 = "yyyy-MM-dd HH:mm:ss.SS";

    public static final String FORMAT_102 = "MM-dd HH:mm";//03-05 12:20

    /**
     * Captured once at class load as the default zone's ID; later default time zone changes are
     * not seen.
     */
    public static final String mDisplayName = TimeZone.getDefault().getID();

    /**
     * Turns a Date into text in the captured zone; a null pattern falls back to FORMAT_3.
     */
    public static String dateFromString(Date date, String format) {
        if (format == null) {
            format = FORMAT_3;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone(TimeZone.getTimeZone(mDisplayName));
        return sdf.format(date);
    }

    /**
     * 秒数转化为小时分钟
     */
    public static String change(int value) {
        // Splits a count of seconds into hours and minutes and returns "hours:minutes" without
        // zero padding. For 7384: temp is 184, so hours are 2 and minutes 3, giving "2:3"; 125
        // takes the else branch and gives "0:2". Leftover seconds do not appear in the result.
        int h = 0;
        int d = 0;
        int s = 0;
        int temp = value % 3600;
        if (value > 3600) {
            //小时
            s = value / 3600;
            //分钟
            if (temp != 0) {
                if (temp > 60) {
                    d = temp / 60;
                    if (temp % 60 != 0) {
                        //剩余时长
                        h = temp % 60;
                    }
                } else {
                    //剩余秒<=60 分钟=0
                    h = temp;
                }
            }
        } else {
            //分钟
            d = value / 60;
            h = value % 60;
        }
        String minuteF = null;
        minuteF = s + ":" + d;

        return minuteF;
    }

    public static String format(long value) {
        // Returns "今天" when the month and day of value match the current month and day in the
        // captured zone, otherwise the "MM月dd" text such as "03月05".
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd");
        sdf.setTimeZone(TimeZone.getTimeZone(mDisplayName));
        long sys = System.currentTimeMillis();
        String time = sdf.format(new Date(value));
        if (time.equals(sdf.format(new Date(sys)))) {
            time = "今天";
        }
        return time;
    }

    //获取yyyy年 mm月 dd日格式：2018年 12月 26日
    public static String formatForLiveCourse(long value) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年 MM月 dd日");
        sdf.setTimeZone(TimeZone.getTimeZone(mDisplayName));
        long sys = System.currentTimeMillis();
        String time = sdf.format(new Date(value));
        return time;
    }

    //获取yyyy.mm.dd 格式：2018.12.26
    public static String formatForLiveCourse1(long value) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        sdf.setTimeZone(TimeZone.getTimeZone(mDisplayName));
        long sys = System.currentTimeMillis();
        String time = sdf.format(new Date(value));
        return time;
    }
    //获取mm月 dd日格式：12月 26日 去掉年份
    public static String formatForLiveCourseNoYear(long value) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月 dd日");
        sdf.setTimeZone(TimeZone.getTimeZone(mDisplayName));
        long sys = System.currentTimeMillis();
        String time = sdf.format(new Date(value));
        return time;
    }

    public static String formatHours(long value) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        sdf.setTimeZone(TimeZone.getTimeZone(mDisplayName));
        String time = sdf.format(new Date(value));
        return time;
    }

    public static String formatMounth(long value) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        sdf.setTimeZone(TimeZone.getTimeZone(mDisplayName));
        String time = sdf.format(new Date(value));
        return time;
    }

    public static String formatYearMounth(long value) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        sdf.setTimeZone(TimeZone.getTimeZone(mDisplayName));
        String time = sdf.format(new Date(value));
        return time;
    }

    /**
     * The Calendar only carries the instant; hour, minute and second come from the formatter's
     * captured zone.
     */
    public static String getHMS(long Millis) {
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Millis);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone(mDisplayName));
        return sdf.format(c.getTime());

    }

    /**
     * Today's yyyyMMdd text is parsed as a decimal int, e.g. 5 March 2016 gives 20160305, so later
     * dates compare as larger numbers.
     */
    public static int getIntDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        sdf.setTimeZone(TimeZone.getTimeZone(mDisplayName));
        String currentTime = sdf.format(new Date());
        int intDate = Integer.parseInt(currentTime);
        return intDate;
    }

    public static String getStringDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        sdf.setTimeZone(TimeZone.getTimeZone(mDisplayName));
        String currentTime = sdf.format(new Date());
        return currentTime;
    }

    /**
     * Takes minutes and gives zero-padded hours:minutes, e.g. 135 gives "02:15"; hours are not
     * wrapped at 24, so 1500 gives "25:00".
     */
    public static String getTime(int leftMinute) {
        int h = leftMinute / 60;
        int m = leftMinute % 60;
        return getType(h) + ":" + getType(m);
    }

    /**
     * Uses a fixed GMT+08:00 offset rather than the captured zone. An invalid or null pattern
     * throws inside the try and yields "".
     */
    public static String getTimeByBeiJIng(long time, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            return sdf.format(new Date(time));
        } catch (Exception e) {

        }

        return "";
    }

    /**
     * Same as getTimeByBeiJIng but in the captured zone.
     */
    public static String getTimeByZone(long time, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            sdf.setTimeZone(TimeZone.getTimeZone(mDisplayName));
            return sdf.format(new Date(time));
        } catch (Exception e) {

        }

        return "";
    }

    /**
     * Values below 10 get one leading zero, e.g. 7 gives "07"; 10 and above, such as 125, are
     * returned as they are.
     */
    public static String getType(int t) {
        if (t < 10) {
            return "0" + String.valueOf(t);
        } else {
            return String.valueOf(t);
        }
    }

    /**
     * Renders the instant as a date in the captured zone and parses it back, giving midnight of
     * that day in a calendar of the same zone. DAY_OF_WEEK runs from 1 for Sunday to 7 for
     * Saturday, and the tests below are exclusive, so exactly one Chinese weekday name is
     * appended.
     */
    public static String getWeek(long cm) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone(mDisplayName));
        String sNc111Time = sdf.format(new Date(cm));
        Calendar cDay1 = Calendar.getInstance(TimeZone.getTimeZone(mDisplayName));
        try {
            cDay1.setTime(sdf.parse(sNc111Time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final int dayOfWeek = cDay1.get(Calendar.DAY_OF_WEEK);
        String reWeek = "";
        if (dayOfWeek == 1) {
            reWeek += "星期日";
        }
        if (dayOfWeek == 2) {
            reWeek += "星期一";
        }
        if (dayOfWeek == 3) {
            reWeek += "星期二";
        }
        if (dayOfWeek == 4) {
            reWeek += "星期三";
        }
        if (dayOfWeek == 5) {
            reWeek += "星期四";
        }
        if (dayOfWeek == 6) {
            reWeek += "星期五";
        }
        if (dayOfWeek == 7) {
            reWeek += "星期六";
        }
        return reWeek;
    }

    /**
     * 获取本周日的时间
     */
    public static long getWeekEndTime() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK counts Sunday as 1, so subtracting 1 and turning 0 into 7 numbers Monday 1
        // through Sunday 7. Adding 7 - dayWeek then lands on this week's Sunday: a Wednesday gives
        // dayWeek 3 and moves ahead 4 days, while a Sunday stays put.
        int dayWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayWeek == 0) {
            dayWeek = 7;
        }
        calendar.add(Calendar.DAY_OF_MONTH, -dayWeek + 7);
        // The date is rendered in the device default zone, then 23:59:59 is appended and read back
        // by parseDate(String) in the captured zone, giving the last second of that Sunday; a
        // parse failure gives 0.
        return parseDate(sf.format(calendar.getTime()) + " 23时59分59秒");
    }

    /**
     * 获取本周日的时间
     */
    public static long getWeekOfSevenTime() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        // Same arithmetic as getWeekEndTime, so it returns the same instant.
        int dayWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayWeek == 0) {
            dayWeek = 7;
        }
        calendar.add(Calendar.DAY_OF_MONTH, -dayWeek + 7);
        return parseDate(sf.format(calendar.getTime()) + " 23时59分59秒");
    }

    /**
     * 获取本周六的时间
     */
    public static long getWeekOfSixTime() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        int dayWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayWeek == 0) {
            // Sunday is mapped to 7, so on a Sunday this moves back to the previous Saturday.
            dayWeek = 7;
        }
        // Adding 6 - dayWeek lands on this week's Saturday, e.g. a Monday moves ahead 5 days.
        calendar.add(Calendar.DAY_OF_MONTH, -dayWeek + 6);
        return parseDate(sf.format(calendar.getTime()) + " 23时59分59秒");
    }

    /**
     * 获取本周开始时间
     */
    public static long getWeekStartTime() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        int dayWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayWeek == 0) {
            dayWeek = 7;
        }
        // Adding 1 - dayWeek moves back to Monday: a Thursday (dayWeek 4) moves back 3 days and a
        // Sunday back 6. The time text then sets the start of that day.
        calendar.add(Calendar.DAY_OF_MONTH, -dayWeek + 1);
        return parseDate(sf.format(calendar.getTime()) + " 0时0分0秒");
    }

    public static boolean isToday(long time) {
        Date nowDate = new Date();
        Date messageDate = new Date(time);
        // Both instants are rendered as yyyy-MM-dd in the captured zone, so any time on the same
        // calendar day matches.
        return dateFromString(nowDate, FORMAT_3).equals(dateFromString(messageDate, FORMAT_3));
    }

    public static boolean isTomorrow(long time) {
        Date nowDate = new Date();
        Date messageDate = new Date(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowDate);
        // The one-day step is made on a device-default calendar before the date is rendered in the
        // captured zone.
        calendar.add(Calendar.DATE, 1);
        return dateFromString(calendar.getTime(), FORMAT_3).equals(dateFromString(messageDate, FORMAT_3));
    }

    /**
     * Reads FORMAT_66 text such as "2016年03月05日 12时20分25秒" in the captured zone; empty input or
     * text that does not fit gives 0, which the week methods pass on.
     */
    public static long parseDate(String datas) {
        if (TextUtils.isEmpty(datas)) {
            return 0;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
            sdf.setTimeZone(TimeZone.getTimeZone(mDisplayName));
            return sdf.parse(datas).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    //秒转时分秒
    public static String secToTime(int time) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        // Zero or negative gives the shorter "00:00"; otherwise three padded fields come back,
        // e.g. 3725 splits into 1 hour, 2 minutes, 5 seconds and gives "01:02:05".
        if (time <= 0)
            return "00:00";
        if (time >= 3600) {
            hour = time / 3600;
            time = time % 3600;
        }
        if (time >= 60) {
            minute = time / 60;
            second = time % 60;
        } else {
            second = time;
        }
        return getType(hour) + ":" + getType(minute) + ":" + getType(second);
    }

    public static String secToTimeDan(int micTime) {
        // Input is milliseconds and integer division drops the remainder, so anything under 1000
        // gives "00:00" and 61500 gives "00:01:01".
        int time = micTime / 1000;

        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00:00";
        else {
            try {
                if (time >= 3600) {
                    hour = time / 3600;
                    time = time % 3600;
                }

                if (time >= 60) {
                    minute = time / 60;
                    time = time % 60;
                }
                second = time;

                timeStr = getType(hour) + ":" + getType(minute) + ":" + getType(second);
            } catch (Exception e) {
                e.printStackTrace();
                timeStr = "00:00";
            }
        }
        return timeStr;
    }

    public static String stampToDate(String timeStamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(mDisplayName));
        // The text must be a decimal millisecond count; new Long throws NumberFormatException for
        // anything else, null included, and this method does not catch it.
        Long lt = new Long(timeStamp);
        Date date = new Date(lt);
        String res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * A null pattern falls back to FORMAT_3; text that does not parse gives null, so callers must
     * check the result.
     */
    public static Date stringFromDate(String string, String format) {
        try {
            if (format == null) {
                format = FORMAT_3;
            }

            SimpleDateFormat sdf = new SimpleDateFormat(format);
            sdf.setTimeZone(TimeZone.getTimeZone(mDisplayName));
            return sdf.parse(string);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatMounth(long value, String type) {
        SimpleDateFormat sdf = new SimpleDateFormat(type);
        sdf.setTimeZone(TimeZone.getTimeZone(mDisplayName));
        String time = sdf.format(new Date(value));
        return time;
    }

    public static String parseDate(long milliseconds, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        formatter.setTimeZone(TimeZone.getTimeZone(mDisplayName));
        Date date = new Date(milliseconds);
        try {
            return formatter.format(date);
        } catch (Exception e) {

        }
        return "";
    }

    public static String stampToDate(String timeStamp, String type) {
        // Blank input and the literal text "null" in any letter case give "" before the Long
        // parse; other non-numeric text still throws NumberFormatException.
        if (TextUtils.isEmpty(timeStamp) || "null".equalsIgnoreCase(timeStamp)) {
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(type);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(mDisplayName));
        Long lt = new Long(timeStamp);
        Date date = new Date(lt);
        String res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * Breaks a duration, not an instant, into days, hours, minutes and seconds, each step removing
     * what the larger unit took. Fields are unpadded and leftover milliseconds are dropped:
     * 90061000 gives 1 day, 1 hour, 1 minute and 1 second, "1天1:1:1".
     */
    public static String parseDate(long millis) {
        final long day = millis / (1000 * 60 * 60 * 24);
        millis -= day * (1000 * 60 * 60 * 24);
        final long hour = millis / (1000 * 60 * 60);
        millis -= hour * (1000 * 60 * 60);
        final long minute = millis / (1000 * 60);
        millis -= minute * (1000 * 60);
        final long second = millis / 1000;
        return day + "天" + hour + ":" + minute + ":" + second;
    }
}

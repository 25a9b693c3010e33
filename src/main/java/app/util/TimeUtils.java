/*
 * Formats dates in the device's default time zone. formatDate wraps SimpleDateFormat and returns
 * "" on any failure. formatRelativeTime compares a date with the current time and picks a label: a
 * clock time for today, 昨天 for yesterday, a weekday within the last 168 hours, or a full date
 * otherwise. All of these labels are built through formatDate.
 */
package app.util;

import app.common.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class TimeUtils {


    /**
     * 默认时区格式化日期
     */
    public static String formatDate(Date date, String dateFormat) {
        // A new SimpleDateFormat is made per call, so no formatter instance is shared between
        // threads. A null date or a bad pattern throws, and the catch returns "".
        SimpleDateFormat sdf = null;
        try {
            sdf = new SimpleDateFormat(dateFormat);
            sdf.setTimeZone(TimeZone.getDefault());//设置时区格式
            return sdf.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 格式化日期
     * 规则：
     * 今日的话直接显示时间如：15:30。
     * 昨天的话显示“昨天”。
     * 一周内的话显示：星期几。
     * 其他情况显示：yyyy/M/d
     *
     * @param t 传入的格式化时间
     */
    public static String formatRelativeTime(Date t, boolean show_time) {
        // Stays "" if anything throws, for example when t is null.
        String str = "";
        try {
            GregorianCalendar cur_cal = new GregorianCalendar();
            Date cur_d = new Date();
            cur_cal.setTime(cur_d);
            int cur_year = cur_cal.get(Calendar.YEAR);
            int cur_month = cur_cal.get(Calendar.MONTH) + 1;
            int cur_date = cur_cal.get(Calendar.DATE);
            GregorianCalendar cal = new GregorianCalendar();
            cal.setTime(t);
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            int date = cal.get(Calendar.DATE);
            String time = "";
            // The time suffix is added only to the 昨天 and weekday labels. The today label is
            // already HH:mm, and the full-date labels never get it.
            if (show_time) {
                time = " " + formatDate(t, "HH:mm");
            }
            // Any year other than the current one gives the full date first. A date of 31 December
            // viewed on 1 January therefore shows as yyyy/M/d, not 昨天.
            if (cur_year != year) {
                str = formatDate(t, "yyyy/M/d");
            } else {
                long diff = cur_cal.getTimeInMillis()
                        - cal.getTimeInMillis();
                // The year already matches here, so equal month and day means today.
                if (cur_month == month && cur_date == date) {
                    str = formatDate(t, "HH:mm");
                } else {
                    GregorianCalendar yestoday_cal = new GregorianCalendar();
                    yestoday_cal.add(Calendar.DATE, -1);
                    GregorianCalendar twoDaysAgo_cal = new GregorianCalendar();
                    twoDaysAgo_cal.add(Calendar.DATE, -2);
                    // Yesterday is matched only by month and day, which is enough because the year
                    // is known to match.
                    if (month == yestoday_cal.get(Calendar.MONTH) + 1
                            && date == yestoday_cal.get(Calendar.DATE)) {
                        str = "昨天" + time;
                    } else if (diff / 1000 / 3600 < 24 * 7) {
                        // Reached when diff is under 24×7 = 168 hours. For a date three days back,
                        // this shows that day's weekday name.
                        String[] cDay = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
                                "星期六"};
                        // DAY_OF_WEEK counts from 1 for Sunday, so subtracting 1 lines it up with
                        // cDay starting at 星期日.
                        str = cDay[cal.get(Calendar.DAY_OF_WEEK) - 1] + time;
                    } else {
                        str = formatDate(t, "yyyy/M/d");
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.error("IM", "---时间格式化计算出错"+e.getMessage());
        }
        return str;
    }

}

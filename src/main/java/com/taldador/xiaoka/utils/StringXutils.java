/*
 * Static helpers that turn raw values into display text: chosen option ids into answer letters,
 * second and millisecond counts into clock strings, file names into image or video checks, HTML
 * into plain text, and a request entity into a JSON envelope bean. The class keeps no state. The
 * letter answer is built by strAnswer(List, List), which joins the ids with the one-argument
 * strAnswer and maps option positions with numberToLetter. A few methods also use Android
 * services: the clipboard, a TextView, or a MediaPlayer that reads a video's length.
 */
package com.taldador.xiaoka.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.TextView;

import com.taldador.common.utils.MLog;
import com.taldador.common.beans.RequestJsonBean;
import com.taldador.xiaoka.entity.anwser.CourseOptionListBean;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能：字符处理
 */

public class StringXutils {

   //根据分隔符转换成字符列表
    public static List<String> strListSplit(String listStr, String rex) {
        // Null or empty input gives null, not an empty list. The split argument is a regex, while
        // the contains check is literal, and the returned Arrays.asList list has a fixed size.
        if (!TextUtils.isEmpty(listStr)) {
            String[] listStrToArray;
            if (listStr.contains(rex)) {
                listStrToArray = listStr.split(rex);
            } else {
                listStrToArray = new String[1];
                listStrToArray[0] = listStr;
            }
            return Arrays.asList(listStrToArray);
        }
        return null;
    }

    //根据选择的答案id解析成用户所选选项的字母
    public static String strAnswer(List<String> strAnswer, List<CourseOptionListBean> optionList) {
        if (strAnswer == null || strAnswer.size() < 1 || optionList == null || optionList.size() < 1) {
            return "";
        }
        // An option counts as chosen when its uuid appears anywhere in this joined string.
        String userAnswer = strAnswer(strAnswer);
        StringBuilder builder = new StringBuilder();
        // Letters follow option order, not answer order: options [u1,u2,u3] with answers [u3,u1]
        // give "A、C".
        for (int i = 0; i < optionList.size(); i++) {
            if (userAnswer.contains(optionList.get(i).getUuid())) {
                builder.append(StringXutils.numberToLetter(i + 1)).append("、");
            }
        }
        // Drops the trailing "、" separator.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }
    //将字符列表按，分割成字符串
    public static String strAnswer(List<String> answer) {
        // answer must not be null, and a comma follows every item, so ["a","b"] gives "a,b,".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < answer.size(); i++) {
            builder.append(answer.get(i)).append(",");
        }
        return builder.toString();
    }

    //**数字转换成字母*//
    public static String numberToLetter(int number) {
        if (number <= 0) {
            return null;
        }
        String letter = "";
        // Bijective base 26: 1→"A", 26→"Z", 27→"AA". With 27, number becomes 26, which gives 'A'
        // and a carry of 1. The carry is lowered to 0 because letter is not empty, and that adds
        // the second 'A'.
        number--;
        do {
            if (letter.length() > 0) {
                number--;
            }
            letter = ((char) (number % 26 + (int) 'A')) + letter;
            number = (number - number % 26) / 26;
        } while (number > 0);
        return letter;
    }

    //*字母转换成数字*//
    public static int letterToNumber(String letter) {
        // Inverse of numberToLetter for upper-case letters only: "AB" gives 2·1 + 1·26 = 28.
        int length = letter.length();
        int number = 0;
        for (int i = 0; i < length; i++) {
            char num = letter.charAt(length - i - 1);
            number += (int) ((num - 'A' + 1) * Math.pow(26, i));
        }
        return number;
    }

    //*秒转换成分秒*//
    public static String timeFormat(long position) {
        DecimalFormat df = new DecimalFormat("00");
        // Hours are dropped: 3725 becomes 125, which gives "02:05".
        position %= 3600;
        String minutes = df.format(position / 60);
        String seconds = df.format(position % 60);
        return minutes + ":" + seconds;
    }

    public static String voiceTimeSeconds(String urlSeconds) {
        if (TextUtils.isEmpty(urlSeconds)) {
            return "00:00";
        }
        // The fraction is cut off, so "75.9" gives 75 and "01:15". A non-numeric string makes
        // parseDouble throw NumberFormatException.
        long duration = (long) Double.parseDouble(urlSeconds);
        if (duration <= 0) {
            return "00:00";
        } else if (duration < 60) {
            return String.format(Locale.getDefault(), "00:%02d", duration % 60);
        } else if (duration < 60 * 60) {
            return String.format(Locale.getDefault(), "%02d:%02d", duration / 60, duration % 60);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", duration / 60 / 60, (duration % (60 * 60)) / 60, duration % 60);
        }
    }

    //<summary>
    //@param seconds 时间，秒
    //</summary>
    public static String formatSeconds(long seconds) {
        // Same layout as voiceTimeSeconds, but for a numeric input: 3725 gives "01:02:05".
        if (seconds <= 0) {
            return "00:00";
        } else if (seconds < 60) {
            return String.format(Locale.getDefault(), "00:%02d", seconds % 60);
        } else if (seconds < 60 * 60) {
            return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 60 / 60, (seconds % (60 * 60)) / 60, seconds % 60);
        }
    }

    //*播放视频开始*//
    public static String generateTime(long time) {
        return generateTime(time, false);
    }

    public static String generateTime(long time, boolean state) {
        // time is in milliseconds, and negative values count as 0. 3,725,000 gives "01:02:05".
        int totalSeconds = (int) (Math.max(0, time) / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        // state forces the hour field even under an hour: 65000 gives "00:01:05".
        if (state || hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        }
    }

    public static String initTime(String initTime) {
        String timeStr;
        if (TextUtils.isEmpty(initTime)) {
            return "";
        }
        // The input is milliseconds parsed as a long. Text that is not a number throws
        // NumberFormatException.
        long intiTime = Long.parseLong(initTime) / 1000;
        //秒
        long second = 0;
        //分钟
        long minute = 0;
        //小时
        long hour = 0;
        //天
        long days = 0;
        if (intiTime >= 0) {
            if (intiTime > 0) {
                if (intiTime < 60) {
                    second = intiTime;
                    minute = 0;
                } else {
                    minute = intiTime / 60;
                    second = intiTime % 60;
                    if (minute >= 60) {
                        hour = minute / 60;
                        minute = minute % 60;
                        // Days are split out only once the hour count exceeds 24. Exactly 24 hours
                        // leaves days at 0 and gives "", while 25 hours gives "1天后课程过期".
                        if (hour > 24) {
                            days = hour / 24;
                            hour = hour % 24;
                        }
                    }
                }
            }
        }
        if (days >= 1) {
            timeStr = days + "天后课程过期";
        } else {
            timeStr = "";
        }
        return timeStr;
    }
    /*播放视频结束*/

    public static boolean fileSuffixImg(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        // Matches only all-lower or all-upper suffixes, so ".Jpg" gives false.
        return type.endsWith(".jpg") || type.endsWith(".JPG") || type.endsWith(".png") || type.endsWith(".PNG") || type.endsWith(".jpeg") || type.endsWith(".JPEG");
    }


    public static boolean fileSuffixVideo(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        return type.endsWith(".mp4") || type.endsWith(".MP4") || type.endsWith(".mpeg") || type.endsWith(".MPEG");
    }

    /////发送JSON消息体
    public static <T> RequestJsonBean getSendJsonBean(T entity) {
        // Wraps the entity with a fresh, empty header bean.
        RequestJsonBean<T> bean = new RequestJsonBean<>();
        RequestJsonBean.HeaderBean headerBean = new RequestJsonBean.HeaderBean();
        bean.setHeader(headerBean);
        bean.setData(entity);
        return bean;
    }

    /////////////////////////////////////////////////////////////////////随堂练习
    public static String planTime(String time, TextView planTime) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        String plan = "";

        // The units are checked in the order 分钟, 小时, 天. "30分钟" returns "30" and puts "分钟" in
        // planTime. Text with none of these units leaves plan empty, and Integer.parseInt then
        // throws NumberFormatException.
        if (time.contains("分钟")) {
            plan = time.replace("分钟", "");
            planTime.setText("分钟");
        } else if (time.contains("小时")) {
            plan = time.replace("小时", "");
            planTime.setText("小时");
        } else if (time.contains("天")) {
            plan = time.replace("天", "");
            planTime.setText("天");
        }
        return "" + Integer.parseInt(plan);
    }

    public static String formatProgressStr(int curProgress, int maxProgress) {
        String curIndex = "" + curProgress;
        String maxIndex = "" + maxProgress;
        // Values below 10 get a leading zero: 5 and 30 give "05分钟 / 30分钟".
        if (curProgress < 10) {
            curIndex = "0" + curProgress;
        }

        if (maxProgress < 10) {
            maxIndex = "0" + maxProgress;
        }
        return curIndex + "分钟" + " / " + maxIndex + "分钟";
    }

    public static String urlVoiceTime(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.contains("duration=")) {
            // The value runs from "duration=" to the next "&" or the end, so "...duration=12" gives
            // "12″".
            int start = url.indexOf("duration=") + "duration=".length();
            int end = url.indexOf("&", start);
            String time = end < 0 ? url.substring(start) : url.substring(start, end);
            return time + "″";

        } else {
            return "";
        }
    }

    ////////////////////////////获取视频时长/////////////////////////////////////////
    public static long getVideoTime(String videoPath) {
        int duration = 0;
        MediaPlayer mediaPlayer = null;
        try {
            // prepare() is synchronous, so the calling thread waits while the media is read. The
            // result is whole seconds, and it stays 0 when the read fails or the length is not
            // positive.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.prepare();
            long milliseconds = mediaPlayer.getDuration();
            if (milliseconds > 0) {
                duration = (int) (milliseconds / 1000);
            }
        } catch (Exception e) {
            MLog.e("====视频时间错误");
        } finally {
            // Releases the native player whether or not preparing succeeded.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        }
        MLog.e("====视频时间=" + duration);
        return duration;
    }

    ////复制文本到系统剪贴板
    public static void copyTextToSystem(Context context, String data) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the current primary clip with a plain-text clip labelled "Label".
        manager.setPrimaryClip(ClipData.newPlainText("Label", data));
    }

    /**
     * 通过正则表达式去掉HTML中的<>标签及&nbsp;
     *
     * @param msg
     * @return 去掉<>中字符剩下的字符
     */
    public static String regExAnalysis(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return "";
        }
        // Tags are removed before "&nbsp;", so "<p>a&nbsp;b</p>" gives "ab". Other entities stay.
        Pattern p = Pattern.compile("<([^>]*)>");
        Matcher m = p.matcher(msg);
        msg = m.replaceAll("");
        String str = msg.replaceAll("&nbsp;", "");
        return str;
    }

}

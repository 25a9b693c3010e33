/*
 * Stateless static helpers used across the app. They format second counts, millisecond counts and
 * byte sizes into display strings, read query parameters such as duration or size out of URLs, and
 * classify file URLs by extension to pick an icon. They also convert between spreadsheet-style
 * column letters and 1-based indices and build option labels, comma lists and URLs. Several
 * helpers feed each other: getFileTypeName feeds getFileIconRes; formatSizeFromParam goes through
 * getUrlParamValue and then formatFileSize; buildOptionLabels uses joinWithComma and
 * indexToColumnLetter. Many methods catch exceptions and return a default such as "00:00", "0B" or
 * "", so bad input gives that default instead of an error.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.TextView;

import com.taldador.xiaoka.R;
import com.taldador.xiaoka.entity.anwser.CourseOptionListBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.common.LogUtil;

/**
 * 通用的工具类
 */
public class CommonUtils {

    /**
     * 从url中取时长并格式化
     */
    public static String formatDurationFromUrl(String url) {
        // Returned unchanged when the url is empty, has no duration parameter, or its value does
        // not parse.
        String duration = "00:00";
        try {
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("duration=")) {
                    // The value runs from just after "duration=" to the next '&', or to the end of
                    // the string. For example "a.mp4?duration=125.7&x=1" gives "125.7", which
                    // formatSecondsText turns into "02:05".
                    int start = url.indexOf("duration=") + "duration=".length();
                    int end = url.indexOf("&", start);
                    String result = end < 0 ? url.substring(start) : url.substring(start, end);
                    duration = formatSecondsText(result);
                }
            }
        } catch (Exception e) {
        }
        return duration;
    }

    /**
     * 格式化秒
     */
    public static String formatSecondsText(String seconds) {
        String minuteStr = "00:00";
        if (TextUtils.isEmpty(seconds)) return minuteStr;
        try {
            // The text is parsed as a double and floored, so "59.9" becomes 59 and then "00:59".
            // Non-numeric text throws NumberFormatException, which the catch turns into "00:00".
            // Zero and negative values also stay "00:00" because of the second > 0 test.
            Double secondsDouble = Double.parseDouble(seconds);
            double doubleFloor = Math.floor(secondsDouble);
            long second = Double.valueOf(doubleFloor).longValue();
            if (second > 0) {
                if (second < 60) {//只有秒
                    minuteStr = String.format(Locale.getDefault(), "00:%02d", second % 60);
                } else if (second < 3600) {//分钟:秒
                    minuteStr = String.format(Locale.getDefault(), "%02d:%02d", second / 60, second % 60);
                } else {//小时:分钟:秒
                    // Example: 3725 gives 3725/3600 = 1 hour, 3725%3600/60 = 2 minutes and 3725%60
                    // = 5 seconds, so "01:02:05".
                    minuteStr = String.format(Locale.getDefault(), "%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60);
                }
            }
        } catch (Exception e) {
        }
        return minuteStr;
    }

    /**
     * 格式化秒(直接截取)
     */
    public static String formatSecondsTextTruncated(String seconds) {
        String minuteStr = "00:00";
        if (TextUtils.isEmpty(seconds)) return minuteStr;
        try {
            Double doubleValue = Double.parseDouble(seconds);
            // The cast truncates toward zero, so "12.9" becomes 12 and then "00:12". For positive
            // input this matches the floor in formatSecondsText.
            long second = (long) doubleValue.doubleValue();
            if (second > 0) {
                if (second < 60) {//只有秒
                    minuteStr = String.format(Locale.getDefault(), "00:%02d", second % 60);
                } else if (second < 3600) {//分钟:秒
                    minuteStr = String.format(Locale.getDefault(), "%02d:%02d", second / 60, second % 60);
                } else {//小时:分钟:秒
                    minuteStr = String.format(Locale.getDefault(), "%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60);
                }

            }
        } catch (Exception e) {
        }
        return minuteStr;
    }

    /**
     * 复制文本到粘贴版
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "Label" is only the clip's description. The text replaces whatever the primary clip held
        // before.
        ClipData clip = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * 是否是图片文件，url 可带参数
     */
    public static boolean isImageFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // The query string is cut off before the suffix test, so "a.PNG?w=100" becomes "a.png" and
        // returns true. Only jpg, png and jpeg count.
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }

        url = url.toLowerCase();
        if (url.endsWith(".jpg") || url.endsWith(".png") || url.endsWith(".jpeg")) {
            return true;
        }

        return false;
    }

    /**
     * 是否是视频文件
     */
    public static boolean isVideoFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // Unlike isImageFile, no query stripping or lower-casing is done. Only an all-lowercase or
        // all-uppercase suffix at the very end matches, so "x.mp4?t=1" and "x.Mp4" both return
        // false.
        if (url.endsWith(".mp4") || url.endsWith(".MP4") || url.endsWith(".mpeg") || url.endsWith(".MPEG")){
            return true;
        }

        return false;
    }

    /**
     * 从文件地址中，截取获取文件后缀
     */
    public static String getFileTypeName(String fileUrl) {
        String typeName = "";
        if (TextUtils.isEmpty(fileUrl)) {
            return typeName;
        }
        if (!fileUrl.contains(".")) {
            return typeName;
        }
        // The extension is whatever follows the last '.', lower-cased, so "plan.v2.DOCX" gives
        // "docx", which maps to "word". Any query string stays in the extension and leads to "?".
        int index = fileUrl.lastIndexOf(".");
        String sub = fileUrl.substring(index + 1);
        sub = sub.toLowerCase();
        switch (sub) {
            case "doc":
            case "docx":
                typeName = "word";
                break;
            case "xlsx":
            case "xls":
            case "csv":
                typeName = "excel";
                break;
            case "pdf":
                typeName = "pdf";
                break;
            case "ppt":
            case "pptx":
                typeName = "ppt";
                break;
            case "bmp":
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
                typeName = "picture";
                break;
            case "avi":
            case "mp4":
            case "m4a":
            case "mpeg":
                typeName = "video";
                break;
            case "psd":
                typeName = "ps";
                break;
            case "ai":
                typeName = "AI";
                break;
            case "mp3":
                typeName = "music";
                break;
            default:
                // Unrecognized extensions give "?", and getFileIconRes has no case for it, so it
                // falls back to R.drawable.general.
                typeName = "?";
                break;
        }
        LogUtil.error("u", "----格式=" + typeName);
        return typeName;
    }

    /**
     * 选择图标
     */
    public static int getFileIconRes(String typeName) {
        // This default covers empty input and any name not listed below. Matching is
        // case-sensitive against the names getFileTypeName produces, including the uppercase "AI".
        int res = R.drawable.general;
        if (TextUtils.isEmpty(typeName)) {
            return res;
        }

        switch (typeName) {
            case "word":
                res = R.drawable.word;
                break;
            case "excel":
                res = R.drawable.excel;
                break;
            case "pdf":
                res = R.drawable.pdf;
                break;
            case "ppt":
                res = R.drawable.ppt;
                break;
            case "picture":
                res = R.drawable.photo;
                break;
            case "video":
                res = R.drawable.video;
                break;
            case "ps":
                res = R.drawable.ps;
                break;
            case "AI":
                res = R.drawable.ai;
                break;
            case "music":
                res = R.drawable.music;
                break;
        }

        return res;
    }

    /**
     * 格式化 30/60分钟
     */
    public static String formatMinutesRatio(int noSize, int total) {
        // Example: (30, 60) gives "30分钟 / 60分钟".
        return noSize + "分钟 / " + total + "分钟";
    }

    /**
     * 将秒转换为时间形式
     */
    public static String formatDuration(long seconds) {
        String minuteStr = "00:00";
        // Uses the same three buckets as formatSecondsText, but on a long, with no parsing and no
        // floor.
        if (seconds <= 0) return minuteStr;
        if (seconds < 60) {//只有秒
            minuteStr = String.format(Locale.getDefault(), "00:%02d", seconds % 60);
        } else if (seconds < 3600) {//分钟:秒
            minuteStr = String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
        } else {//小时:分钟:秒
            minuteStr = String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        }
        return minuteStr;

    }

    /**
     * 格式化时间为 hh:mm:ss 或 mm:ss
     */
    public static String formatTime(long millis) {
        // Hours appear only when the value reaches at least one hour.
        return formatTimeMillis(millis, false);
    }

    public static String formatTimeMillis(long millis, boolean showHours) {
        // Negative input is clamped to 0 and the sub-second remainder is dropped. For example
        // 3,725,400 ms is 3725 s, giving "01:02:05". 65,000 ms gives "01:05", or "00:01:05" when
        // showHours is true.
        int totalSeconds = (int) (Math.max(0L, millis) / 1000L);
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;

        if (showHours || hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * 自适应转换文件大小
     */
    public static String formatFileSize(double len) {
        if (len <= 0) {
            return "0B";
        }

        // Each step divides by 1024. Below 1024 the raw double text is returned, so 500 gives
        // "500.0B".
        double size = len / 1024;

        if (size < 1) {
            return len + "B";
        }


        double m = size / 1024;
        if (m < 1) {//KB
            // Building from Double.toString makes half-up rounding act on the printed decimal. For
            // example 1536 bytes gives 1.5, which becomes "1.50KB".
            BigDecimal bd = new BigDecimal(Double.toString(size));
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            return bd.toPlainString() + "KB";
        }

        double g = m / 1024;
        if (g < 1) {//M
            BigDecimal bd = new BigDecimal(Double.toString(m));
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            return bd.toPlainString() + "MB";
        }

        double t = g / 1024;
        if (t < 1) {//G
            BigDecimal bd = new BigDecimal(Double.toString(g));
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            return bd.toPlainString() + "GB";
        }

        //进入TB
        BigDecimal bd = new BigDecimal(t);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bd.toPlainString() + "TB";
    }

    /**
     * 格式化文件大小
     *
     * @param url          文件地址
     * @param argumentName 参数名称
     * @return text
     */
    public static String formatSizeFromParam(String url, String argumentName) {
        String sizeFormatStr = "0B";
        if (TextUtils.isEmpty(url)) {
            return sizeFormatStr;
        }
        try {
            // The raw parameter is assigned before parsing, so a non-numeric value such as "abc"
            // is returned as it is. A missing parameter gives "", which fails to parse, so "" is
            // returned.
            String sizeValue = getUrlParamValue(url, argumentName);
            // 无法解析为数字时，返回参数原值
            sizeFormatStr = sizeValue;
            double size = Double.parseDouble(sizeValue);
            sizeFormatStr = formatFileSize(size);
        } catch (Exception e) {
        }

        return sizeFormatStr;
    }

    /**
     * 获取url中参数的值
     */
    public static String getUrlParamValue(String url, String name) {
        if (TextUtils.isEmpty(url)) {
            return "未知文件名";
        }

        // With no '?', indexOf returns -1 and the whole url is treated as the query. For example
        // "f?size=2048&n=x" with name "size" gives "2048".
        int end = url.indexOf("?");
        String param = url.substring(end + 1);
        String[] temp = param.split("&");
        for (String i : temp) {
            // The test is contains, so the first segment holding the name anywhere wins; "size"
            // also matches "filesize=10". The replace removes name= wherever it occurs in that
            // segment.
            if (i.contains(name)) {//如果包含name则直接使用当前值返回
                return i.replace(name + "=", "");
            }
        }

        return "";
    }

    /**
     * 粗略计算视频播放时长
     */
    public static long getVideoDuration(String url) {
        MediaPlayer mediaPlayer = null;
        int duration = 0;
        try {
            mediaPlayer = new MediaPlayer();
            // prepare() loads the source synchronously and blocks the calling thread; for a
            // network URL this includes I/O. getDuration is in milliseconds and is turned into
            // whole seconds, and a non-positive duration leaves 0.
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            long millis = mediaPlayer.getDuration();
            if (millis > 0) {
                duration = (int) (millis / 1000);
            }
        } catch (Exception e) {
            LogUtil.error("====视频时间错误");
            // The finally block still runs on this path, so stop and release are attempted whether
            // or not preparation succeeded.
            return 0;
        } finally {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        }

        LogUtil.error("====视频时间=" + duration);
        return duration;
    }

    /**
     * 格式化过期时间
     */
    public static String getExpiryText(String endRestTime) {
        String textTime = "";

        if (TextUtils.isEmpty(endRestTime)) return textTime;

        // This parse sits outside any try, so non-numeric input throws NumberFormatException to
        // the caller. The input is in milliseconds.
        long endRestTimeLong = Long.parseLong(endRestTime);
        long second = endRestTimeLong / 1000;

        long minute = 0;
        long hour = 0;
        long dayEnd = 0;

        if (second < 0) return textTime;

        if (second > 0) {

            if (second >= 60) {//分钟秒
                minute = second / 60;
                second = second % 60;
                if (minute >= 60) {//小时分钟
                    hour = minute / 60;
                    minute = minute % 60;

                    // The day split happens only above 24 hours, so exactly 24 hours leaves dayEnd
                    // at 0 and the result empty. Example: 90,000,000 ms is 90,000 s, then 1,500
                    // min, then 25 h, then 1 day, giving "1天后课程过期".
                    if (hour > 24) {//天小时
                        dayEnd = hour / 24;
                        hour = hour % 24;
                    }
                }
            }
        }


        //大于一天的，显示过期天
        if (dayEnd >= 1) {
            textTime = dayEnd + "天后课程过期";
        }

        return textTime;
    }

    /**
     * 以/分隔的前两段是否相同
     */
    public static boolean isEqualPair(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        if (!text.contains("/")) {
            return false;
        }

        // Only the first two '/'-separated parts are compared, so "3/3" and "3/3/9" return true
        // and "3/4" returns false.
        String[] textch = text.split("/");
        String one = textch[0];
        String two = textch[1];
        if (one.equals(two)) {
            return true;
        }

        return false;
    }

    /**
     * 字母转数字
     */
    public static int columnLetterToIndex(String str) {
        // This is bijective base 26 with 'A' = 1, read from the rightmost letter upward. "A" gives
        // 1, "Z" gives 26, and "AA" gives 1*26+1 = 27. Uppercase input is expected.
        int len = str.length();
        int index = 0;
        for (int i = 0; i < len; i++) {
            char c = str.charAt(len - i - 1);
            int delta = c - 'A' + 1;
            index += (int) (delta * Math.pow(26, i));
        }
        return index;
    }

    /**
     * 数字转字母
     */
    public static String indexToColumnLetter(int index) {
        if (index <= 0) {
            return null;
        }

        int b;
        String letter = "";

        while (index > 0) {
            // This is the inverse of columnLetterToIndex. For 27: b=0 gives 'A', index becomes 1,
            // b=0 gives 'A', result "AA". For 26: b=25 gives 'Z', index becomes 0, result "Z". A
            // non-positive index returns null.
            b = (index - 1) % 26;
            char c = (char) (b + 65);
            letter = c + letter;
            index = (index - b) / 26;
        }

        return letter;
    }


    /**
     * 解析时长数值，并把单位设置到 TextView
     */
    public static String parseDurationAndSetUnit(String result, TextView durationRightTv) {
        String durationStr = "";
        String pickDurationUnit = "";
        if (TextUtils.isEmpty(result)) {
            return pickDurationUnit;
        }
        //时长单位
        if (result.contains("分钟")) {
            durationStr = result.replace("分钟", "");
            durationRightTv.setText("分钟");
        } else if (result.contains("小时")) {
            durationStr = result.replace("小时", "");
            durationRightTv.setText("小时");
        } else if (result.contains("天")) {
            durationStr = result.replace("天", "");
            durationRightTv.setText("天");
        }

        //时长
        pickDurationUnit = pickDurationUnit + Integer.parseInt(durationStr);

        return pickDurationUnit;
    }

    //去除特殊文字
    public static String stripHtml(String content) {
        // 去掉<>之间的东西及&nbsp;
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // Everything between angle brackets is removed, and then the literal "&nbsp;". Other
        // entities such as "&amp;" stay. For example "<p>Hi&nbsp;you</p>" gives "Hiyou".
        String regxpForTagAttrib = "<([^>]*)>";
        Pattern pattern = Pattern.compile(regxpForTagAttrib);
        Matcher matcher = pattern.matcher(content);
        String s =  matcher.replaceAll("");
        String a = s.replaceAll("&nbsp;","");
        return a;
    }

    public static String joinWithComma(List<String> results){
        StringBuilder optionIds = new StringBuilder();
        for (int i = 0; i < results.size(); i++) {
            optionIds.append(results.get(i));
            // A comma follows every item, including the last: ["a","b"] gives "a,b,". An empty
            // list gives "".
            optionIds.append(",");
        }
        return optionIds.toString();
    }

    public static String buildOptionLabels(List<String> optionList,List<CourseOptionListBean> options){
        if (optionList == null || optionList.size() < 1){
            return "";
        }
        if (options == null || options.size() < 1){
            return "";
        }
        String optionUuidAll = joinWithComma(optionList);
        StringBuilder optionLetter = new StringBuilder();
        for (int i=0;i<options.size();i++){
            // The check is substring containment on the joined ids, and letters follow the order
            // of options. For example option uuids [u1,u2,u3] with selection [u3,u1] give "A、C".
            if (optionUuidAll.contains(options.get(i).getUuid())){
                optionLetter.append(CommonUtils.indexToColumnLetter(i+1));
                optionLetter.append("、");
            }
        }
        if (optionLetter.length() > 0) {
            // Drops the trailing "、". When nothing matched, the builder is empty and "" is
            // returned.
            optionLetter.deleteCharAt(optionLetter.length()-1);
        }
        return optionLetter.toString();
    }

    public static List<String> splitToList(String content, String regex){
        if (TextUtils.isEmpty(content)){
            return null;
        }
        // contains checks the literal text, but split treats it as a regex. The result is a
        // fixed-size list backed by the array. Content without the separator gives a one-element
        // list, and empty content gives null.
        String[] split = new String[]{content};
        if (content.contains(regex)){
            split = content.split(regex);
        }
        return Arrays.asList(split);
    }

    public  static String formatMinuteSecond(long time){
        // The input is in seconds and hours are discarded: 3725 gives 125/60 = 2 and 3725%60 = 5,
        // so "02:05". DecimalFormat("00") pads each part to two digits.
        return  new  DecimalFormat("00").format(time%3600/60) + ":" + new  DecimalFormat("00").format(time%60);
    }

    /**
     * 格式化日期范围
     */
    public static String formatDateRange(String beginTime, String endTime) {
        String beginString = "";
        String endString = "";

        try {
            if (!TextUtils.isEmpty(beginTime)) {
                if (beginTime.length() >= 10) {
                    // Expects text shaped like "YYYY-MM-DD…". The characters at indices 5–9 are
                    // "MM-DD", which become "MM.DD". Shorter or empty input leaves that side
                    // blank, but " - " is always present.
                    beginString = beginTime.substring(5, 10);
                    beginString = beginString.replace("-", ".");
                }
            }

            if (!TextUtils.isEmpty(endTime)) {
                if (endTime.length() >= 10) {
                    endString = endTime.substring(5, 10);
                    endString = endString.replace("-", ".");
                }
            }
        } catch (Exception e) {
        }

        return beginString + " - " + endString;
    }

    /**
     * 格式化时长为秒
     */
    public static int parseDurationToSeconds(String duration) {
        if (TextUtils.isEmpty(duration)) {
            return 0;
        }

        if (!duration.contains(":")) {
            return 0;
        }

        try {
            // Anything after the first '.' is ignored, and the rest is split as
            // minute:second:third. For example "02:30:45" gives 150, and third 45 > 1 adds one
            // second, giving 151. Fewer than three parts, such as "02:30", throw on ch[2], and the
            // catch returns 0.
            String[] ch = duration.split("\\.");
            ch = ch[0].split(":");
            int minute = Integer.parseInt(ch[0]);
            int second = Integer.parseInt(ch[1]);
            second = minute * 60 + second;
            int third = Integer.parseInt(ch[2]);
            if (third > 1) {//第三段大于1，补充1秒
                second = second + 1;
            }

            return Math.max(second, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 拼接url地址
     */
    public static String buildUrl(String baseUrl, String path, HashMap<String,String> params) {

        if (TextUtils.isEmpty(baseUrl)) {
            return "";
        }

        if (!TextUtils.isEmpty(path)) {
            // A path with no '/' gets one prepended, and a path containing any '/' is appended as
            // given.
            if (!path.contains("/")){
                baseUrl += "/" + path;
            }else {
                baseUrl += path;
            }
        }

        if (!baseUrl.endsWith("?")) {
            baseUrl += "?";
        }

        StringBuffer buffer = new StringBuffer();
        // Pairs are joined with '&', without encoding, in HashMap iteration order. An empty map
        // leaves the URL ending in "?".
        for (Map.Entry<String, String> item : params.entrySet()) {
            buffer.append(item.getKey());
            buffer.append("=");
            buffer.append(item.getValue());
            buffer.append("&");
        }
        if (buffer.length() > 0) {
            buffer.deleteCharAt(buffer.length() - 1);
        }

        baseUrl += buffer.toString();

        return baseUrl;
    }


}

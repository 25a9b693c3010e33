/*
 * Converts between the server's date-time text and epoch milliseconds, and formats the current
 * moment for display. Every call builds a new SimpleDateFormat, so no formatter instance is shared
 * between threads.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具类
 */
public class DateTimeUtils {

    /**
     * 服务端日期时间的格式
     */
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 把 "yyyy-MM-dd HH:mm:ss" 形式的时间转成毫秒，格式不符时抛出 ParseException
     */
    public static long toMillis(String dateTime) throws ParseException {
        if (dateTime == null) {
            throw new ParseException("null", 0);
        }
        // Parsing uses the device's default time zone and is lenient, so "2024-02-30 00:00:00"
        // rolls over to March 1.
        return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA).parse(dateTime).getTime();
    }

    /**
     * 当前时间，如 "2024-03-07 19:30:05"
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * 当天日期，如 "2024年03月07日"
     */
    public static String getDateText() {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date());
    }
}

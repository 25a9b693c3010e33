/*
 * Formats a timestamp as Chinese text that depends on how it relates to the current date.
 */
package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the message screens.
 */
public class TimeUtil {

    /**
     * When an item was collected: the time of day for today, 昨天 for yesterday, the month and day
     * within this year, the full date before that.
     */
    public static String getFavoriteCollectTime(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Date date = new Date(millis);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            // Days are compared only within the same calendar year. A time on the last day of the
            // previous year therefore shows the full date rather than 昨天. A later time this year
            // gives a negative difference and falls through to month and day.
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
            } else if (days == 1) {
                return "昨天";
            }
            return new SimpleDateFormat("M月d日", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(date);
    }
}

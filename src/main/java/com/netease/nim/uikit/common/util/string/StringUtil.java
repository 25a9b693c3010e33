/*
 * String checks, the current user id from AppSettings, and percentage text.
 */
package com.netease.nim.uikit.common.util.string;

import android.content.Context;
import android.text.TextUtils;

import app.common.AppSettings;

public class StringUtil {

    public static boolean isEmpty(String s) {
        // Unlike TextUtils.isEmpty, this counts text of only spaces, such as "  ", as empty.
        return s == null || s.trim().length() == 0;
    }

    /**
     * The logged-in student's user id.
     */
    public static String getUserId(Context context) {
        String uid = AppSettings.getInstance().getUserId();
        return TextUtils.isEmpty(uid) ? "" : uid;
    }

    /**
     * A 0..1 fraction as a whole percentage, e.g. 0.425 gives "42%".
     */
    public static String getPercentString(float percent) {
        // The cast truncates rather than rounds, and Locale.US keeps the digits ASCII whatever the
        // device language.
        return String.format(java.util.Locale.US, "%d%%", (int) (percent * 100));
    }
}

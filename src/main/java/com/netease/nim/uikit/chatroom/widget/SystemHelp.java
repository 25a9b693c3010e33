/*
 * Declares a static call counter, a last-call timestamp and two static logout entry points taking
 * a Context.
 */
package com.netease.nim.uikit.chatroom.widget;

import android.content.Context;

public class SystemHelp {
    public static int shortTimeCallTimes;
    public static long lastCallLogout;


    public static void txLogout(final Context context) {

    }

    public static void logout(Context context) {
    }
}

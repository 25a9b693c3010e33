/*
 * Passes debug and info messages to android.util.Log under the caller's tag; a null message is
 * logged as the text "null".
 */
package com.netease.nim.uikit.common.util.log.sdk.wrapper;

import android.util.Log;

/**
 * The UI kit's log, written to the Android log.
 */
public class AbsNimLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}

/*
 * Stand-in for Umeng analytics (com.umeng.umsdk:common), which no Maven registry serves.
 * Records nothing remote: an event goes to logcat (debug level) with its properties.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    /**
     * Only MANUAL exists here, while Umeng's enum also has AUTO and legacy modes.
     */
    public enum PageMode {
        MANUAL
    }

    /** Nothing collects pages by itself here, so MANUAL (the only mode called) is how it is already. */
    public static void setPageCollectionMode(PageMode mode) {
        Log.d(TAG, "page collection mode " + mode);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> properties) {
        Log.d(TAG, "event " + eventId + " " + properties);
    }
}

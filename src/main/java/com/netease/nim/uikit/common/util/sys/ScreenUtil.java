/*
 * Caches the screen's short side and density once, when the class loads, from the application
 * context. dip2px uses that cached density.
 */
package com.netease.nim.uikit.common.util.sys;

import android.content.Context;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.Utils;

/**
 * Screen metrics of the app's context: the width in pixels and dp to px.
 */
public class ScreenUtil {

    public static int screenWidth;
    public static float density;

    static {
        // This runs on the first use of the class, so the values reflect the configuration at that
        // moment; calling init again refreshes them.
        init(Utils.getApp());
    }

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The smaller side is the portrait width in either orientation, e.g. 1080 for a 1080x2340
        // screen held sideways.
        screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        density = metrics.density;
    }

    public static int dip2px(float dipValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 28px.
        return (int) (dipValue * density + 0.5f);
    }

    /**
     * The current display width, which follows the orientation.
     */
    public static int getDisplayWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }
}

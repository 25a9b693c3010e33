/*
 * Reads sizes from the context's current display metrics on each call, so the results follow
 * rotation.
 */
package com.netease.nim.uikit.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * dp to px and the screen and window sizes in pixels.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 1.5dp at density 3 gives 4.5 plus 0.5, so 5px.
        return (int) (dpValue * density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * The height the activity's window content can use; the screen height until the window is laid
     * out.
     */
    public static int getWindowHeight(Activity activity) {
        Rect rect = new Rect();
        // The visible display frame leaves out the area covered by system bars, so its height can
        // be below the screen height. An empty frame has height 0, and then the full screen height
        // is returned.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.height() > 0 ? rect.height() : getScreenHeight(activity);
    }
}

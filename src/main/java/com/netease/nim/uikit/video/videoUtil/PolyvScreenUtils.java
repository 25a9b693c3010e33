/*
 * Sets or clears the window's full-screen flag from the orientation the activity reports at the
 * moment of the call; a null activity does nothing.
 */
package com.netease.nim.uikit.video.videoUtil;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.WindowManager;

public class PolyvScreenUtils {

    /**
     * Fits the status bar to the orientation: hidden in landscape (full screen), shown in portrait.
     */
    public static void reSetStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        // Any value other than landscape, including an undefined orientation, takes the else
        // branch and clears the flag.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}

/*
 * Locks an activity to portrait or landscape. Each request replaces the earlier one, and Android
 * may recreate the activity to apply it.
 */
package app.common.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * 横竖屏切换
 */
public class ScreenOrientationUtils {

    public static void setPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void setLandscape(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}

/*
 * Stores the earphone playback switch in a SharedPreferences file named after the logged-in
 * account, so each user keeps their own setting.
 */
package com.netease.nim.uikit.impl.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nim.uikit.api.NimUIKit;

/**
 * The kit's settings of the user.
 */
public class UserPreferences {

    public static final String KEY_EARPHONE_MODE = "KEY_EARPHONE_MODE";

    public static void setEarPhoneModeEnable(boolean on) {
        // apply writes to disk in the background, but the new value can be read at once.
        getPreferences().edit().putBoolean(KEY_EARPHONE_MODE, on).apply();
    }

    public static boolean isEarPhoneModeEnable() {
        // The switch is off until it is turned on.
        return getPreferences().getBoolean(KEY_EARPHONE_MODE, false);
    }

    private static SharedPreferences getPreferences() {
        return NimUIKit.getContext().getSharedPreferences("UIKit." + NimUIKit.getAccount(), Context.MODE_PRIVATE);
    }
}

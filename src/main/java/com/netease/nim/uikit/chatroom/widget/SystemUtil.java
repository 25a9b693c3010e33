/*
 * Static helpers for device and app state. Brightness and volume come back as percentages from 0
 * to 100, and free memory in bytes. The version lookups fall back to 0 or an empty string when the
 * package query throws. getFreeMemory and the version methods take their Context from
 * Utils.getApp(), and the rest use the caller's. getProcessName blocks, polling until the
 * running-process list contains the current pid.
 */
package com.netease.nim.uikit.chatroom.widget;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import java.util.List;

import com.blankj.utilcode.util.Utils;

public class SystemUtil {

    public static void call(String mobile, Context context) {
        // ACTION_DIAL only opens the dialer with the number filled in; NEW_TASK lets a
        // non-Activity context start it.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    // 获取手机屏幕亮度
    public static int getBrightness(Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();

        int sysScreenBrightness = 0;

        try {
            // With no window override, the system setting on its 0–255 scale is read. For example,
            // 128 gives 12800 / 255 = 50.
            if (params.screenBrightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
                sysScreenBrightness = Settings.System.getInt(activity.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS);
                sysScreenBrightness = sysScreenBrightness * 100 / 255;
            } else {
                // A window override is a float from 0 to 1, so 0.75 becomes 75.
                sysScreenBrightness = (int) (params.screenBrightness * 100);
            }
        } catch (Exception e) {
        }

        // Stays 0 when reading the setting throws.
        return sysScreenBrightness;
    }


	/*
     * 获取当前可用内存，返回数据以字节为单位。
	 */

    public static long getFreeMemory() {
        // Utils.getApp() is used as the Context source here.
        ActivityManager am = (ActivityManager) Utils.getApp()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Bytes available to the system as reported by ActivityManager.
        return mi.availMem;

    }


    public static final String getProcessName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String processName = null;
        // Retries every 100 ms until this pid shows up with a non-empty name, so it never returns
        // null. An interrupt is printed and the loop goes on.
        do {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = activityManager.getRunningAppProcesses();

            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfos) {
                if (appProcess.pid == android.os.Process.myPid()) {
                    processName = appProcess.processName;
                    break;
                }
            }

            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }

            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while (true);

    }

    public static int getVersionCode() {
        int VersionCode = 0;
        PackageManager packageManager = Utils.getApp().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(Utils.getApp().getPackageName(), 0);
            VersionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 0 when the package lookup throws.
        return VersionCode;
    }

    public static String getVersionName() {
        String VersionName = "";
        try {
            PackageManager packageManager = Utils.getApp().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(Utils.getApp()
                    .getPackageName(), 0);
            VersionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return VersionName;
    }

    //获取手机当前音量 整形
    public static int getVolume(Context context) {
        //得到当前系统音量
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        //当前系统音量整形 换算成百分比
        int systemVolume = (int) ((double) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (double) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 100.0f);
        // The music-stream level over its maximum, scaled and truncated. For example, 7 of 15
        // gives 46.
        return systemVolume;
    }


}

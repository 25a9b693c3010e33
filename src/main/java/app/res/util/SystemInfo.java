/*
 * Static helpers that read device and app details. Package name, label and version come from
 * SdkConfig.appContext and fall back to "" when it is null. OS version, model and screen size come
 * from Build and the system resources. It also formats the Wi-Fi hardware address, the storage
 * root, the current time and error logs.
 */
package app.res.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import app.config2.SdkConfig;

/**
 * 设备与应用信息（SDK 内部用于公共参数与崩溃日志）。应用相关的信息取自 SdkConfig 初始化时给的 Context。
 */
public class SystemInfo {

    public static String getPackageName() {
        Context context = SdkConfig.appContext;
        return context == null ? "" : context.getPackageName();
    }

    public static String getAppName() {
        Context context = SdkConfig.appContext;
        if (context == null) {
            return "";
        }
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    public static String getAppVersion() {
        Context context = SdkConfig.appContext;
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // An unknown package and a null versionName both give "".
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** Android's version, e.g. "11". */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static int getScreenWidth() {
        // Resources.getSystem() supplies display metrics without needing appContext.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** The Wi-Fi interface's hardware address, or Android's "02:00:00:00:00:00" when it is hidden. */
    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 is read. If it is absent, has no address, or
                // enumeration fails, the fixed fallback below is returned.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    break;
                }
                StringBuilder text = new StringBuilder();
                for (byte b : mac) {
                    if (text.length() > 0) {
                        text.append(':');
                    }
                    // Each byte becomes two upper-case hex digits joined by colons, so bytes 0x0A
                    // and 0x1B give "0A:1B".
                    text.append(String.format("%02X", b));
                }
                return text.toString();
            }
        } catch (Exception ignored) {
            // no interfaces to read
        }
        return "02:00:00:00:00:00";
    }

    /** The external storage's root path, which the SDK's directories are relative to. */
    public static String getStorageRoot() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static String getCurrentTime() {
        // A new formatter is built on each call, so callers never share one. The time is in the
        // device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }
}

package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.azhon.appupdate.manager.DownloadManager;

/**
 * 应用升级：应用市场打开本应用详情，或直接下载安装包
 */
public class AppUpgradeHelper {

    private static final String APK_NAME = "xiaoka_app.apk";

    private static AppUpgradeHelper instance;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized AppUpgradeHelper getInstance() {
        if (instance == null) {
            instance = new AppUpgradeHelper();
        }
        return instance;
    }

    /**
     * 是否安装了包名为 packageName 的应用
     */
    public boolean isAppInstalled(String packageName, Context context) {
        if (TextUtils.isEmpty(packageName) || context == null) {
            return false;
        }
        try {
            // Throws NameNotFoundException when the package is absent, and that maps to false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 在应用市场打开 packageName 的详情页；没有可用的应用市场时返回 false
     */
    public boolean openMarket(Activity activity, String packageName) {
        if (activity == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * 下载 url 的安装包，下载完成后交给系统安装
     */
    public void download(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Every download uses the same file name, APK_NAME, and the app's own icon; only the url
        // varies.
        DownloadManager.getInstance(activity)
                .setApkName(APK_NAME)
                .setApkUrl(url)
                .setSmallIcon(activity.getApplicationInfo().icon)
                .download();
    }
}

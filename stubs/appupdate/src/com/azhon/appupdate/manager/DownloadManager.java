/*
 * Stand-in for AppUpdate 3.x (com.azhon:appupdate), which no Maven registry serves.
 * download() fetches the apk URL with okhttp into the app's external cache dir (the files dir
 * when there is none), shows the progress in a notification with the small icon set, and hands
 * the finished apk to the system installer (PackageInstaller, which asks the user to confirm).
 */
package com.azhon.appupdate.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInstaller;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManager {

    private static final String TAG = "AppUpdate";
    private static final String CHANNEL_ID = "appUpdate";
    private static final int NOTIFY_ID = 1011;

    private static DownloadManager instance;

    private Context context;
    private String apkName = "update.apk";
    private String apkUrl;
    private int smallIcon = android.R.drawable.stat_sys_download;
    private boolean downloading;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        // the caller's application is the one to download for and notify in
        instance.context = context.getApplicationContext();
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    /**
     * This stub runs the download on okhttp's own thread, started straight from this call, and not
     * in a download service as the library does.
     */
    public synchronized void download() {
        if (TextUtils.isEmpty(apkUrl)) {
            Log.e(TAG, "no apk url set");
            return;
        }
        if (downloading) {
            Log.w(TAG, "a download is running already");
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(apkUrl).build();
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "bad apk url " + apkUrl, e);
            return;
        }
        downloading = true;
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getFilesDir();
        final File apk = new File(dir, apkName);
        final File part = new File(dir, apkName + ".part");
        notifyProgress(0, false);
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("download failed, response code is: " + response.code());
                    }
                    long total = body.contentLength();
                    long sum = 0;
                    int lastPercent = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            sum += len;
                            int percent = total > 0 ? (int) (sum * 100 / total) : 0;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                notifyProgress(percent, false);
                            }
                        }
                    }
                    if (apk.exists() && !apk.delete() || !part.renameTo(apk)) {
                        throw new IOException("cannot write " + apk);
                    }
                    synchronized (DownloadManager.this) {
                        downloading = false;
                    }
                    install(apk);
                    notifyProgress(100, true);
                } catch (IOException e) {
                    failed(e);
                }
            }
        });
    }

    private void failed(IOException e) {
        Log.e(TAG, "apk download failed", e);
        synchronized (this) {
            downloading = false;
        }
        NotificationManager manager = notificationManager();
        manager.notify(NOTIFY_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon).setContentTitle(apkName).setContentText("下载失败")
                .setAutoCancel(true).build());
    }

    private void notifyProgress(int percent, boolean done) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon).setContentTitle(apkName).setOnlyAlertOnce(true);
        if (done) {
            builder.setContentText("下载完成").setAutoCancel(true);
        } else {
            builder.setContentText(percent + "%").setProgress(100, percent, false).setOngoing(true);
        }
        notificationManager().notify(NOTIFY_ID, builder.build());
    }

    private NotificationManager notificationManager() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "App update",
                    NotificationManager.IMPORTANCE_LOW));
        }
        return manager;
    }

    /** Writes the apk into a PackageInstaller session; the system then asks the user to install. */
    private void install(File apk) {
        // The library installs by opening the apk with an ACTION_VIEW intent through a
        // FileProvider; this stub commits a PackageInstaller session instead, and InstallReceiver
        // gets the result.
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        try {
            int sessionId = installer.createSession(
                    new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
            try (PackageInstaller.Session session = installer.openSession(sessionId)) {
                try (OutputStream out = session.openWrite(apk.getName(), 0, apk.length());
                     InputStream in = new FileInputStream(apk)) {
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                    session.fsync(out);
                }
                String action = context.getPackageName() + ".APP_UPDATE_INSTALL";
                IntentFilter filter = new IntentFilter(action);
                if (Build.VERSION.SDK_INT >= 33) {
                    context.registerReceiver(new InstallReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    context.registerReceiver(new InstallReceiver(), filter);
                }
                int flags = PendingIntent.FLAG_UPDATE_CURRENT
                        | (Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
                PendingIntent status = PendingIntent.getBroadcast(context, sessionId,
                        new Intent(action).setPackage(context.getPackageName()), flags);
                session.commit(status.getIntentSender());
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot hand " + apk + " to the installer", e);
        }
    }

    /** Shows the system's confirmation screen when the installer asks for it. */
    private static class InstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
            if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                if (confirm != null) {
                    confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(confirm);
                }
                return;
            }
            context.unregisterReceiver(this);
            if (status != PackageInstaller.STATUS_SUCCESS) {
                Log.e(TAG, "install failed: " + intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE));
            }
        }
    }
}

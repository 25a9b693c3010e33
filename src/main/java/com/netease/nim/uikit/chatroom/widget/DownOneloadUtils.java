/*
 * Keeps one cached copy of a downloaded file per address. getDir makes the cache folder, and
 * getFile derives a fixed file name from the address. startDownload fetches into a temporary file,
 * renames it to that name when the response arrives, then reports to the listener given at
 * construction.
 */
package com.netease.nim.uikit.chatroom.widget;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.netease.nim.uikit.common.util.string.MD5;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

/**
 * Downloads a gift animation into the app's cache once; getFile names where an address is kept.
 */
public class DownOneloadUtils {

    public interface DownloadStateListener {
        void onFinish(File file);

        void onFailed();
    }

    public final DownloadStateListener listener;

    public DownOneloadUtils(DownloadStateListener listener) {
        this.listener = listener;
    }

    public static File getDir() {
        File dir = new File(Utils.getApp().getCacheDir(), "svga");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Where the file of this address is kept (it may not be there yet).
     */
    public static File getFile(String url) {
        // The MD5 of the address names the file, so one address always maps to the same path; a
        // null or empty address gets none.svga.
        String name = TextUtils.isEmpty(url) ? "none" : MD5.getStringMD5(url);
        return new File(getDir(), name + ".svga");
    }

    public void startDownload(final String url) {
        final File target = getFile(url);
        // The download writes to name.svga.tmp and is renamed only on success, so the .svga file
        // appears only once complete.
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(getDir().getAbsolutePath(), target.getName() + ".tmp") {
            @Override
            public void onError(Call call, Exception e, int id) {
                listener.onFailed();
            }

            @Override
            public void onResponse(File response, int id) {
                if (response != null && response.renameTo(target)) {
                    listener.onFinish(target);
                } else {
                    listener.onFailed();
                }
            }
        });
    }
}

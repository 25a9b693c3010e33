/*
 * Keeps a copy of the videocall.mp3 asset in the external cache directory. copyVideoFromAssets
 * writes it once, isVideoFileCached checks for it, and getVideoFilePath returns its absolute path
 * when it exists. The path is made by string concatenation with getExternalCacheDir, which can
 * return null when external storage is unavailable.
 */
package app.call.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class VideoCallFileUtils {

    /**
     * 获取音频文件路径
     */
    public static String getVideoFilePath(Context context) {
        File cacheDir = new File(context.getExternalCacheDir() + "/videocall.mp3");
        if (cacheDir.exists()) {
            return cacheDir.getAbsolutePath();
        } else {
            // When the cached file is absent, a constant string is returned instead of a file
            // path.
            return "http://www.ssss";
        }
    }

    /**
     * 检测是否存在这个音频文件
     */
    public static boolean isVideoFileCached(Context context) {
        File cacheDir = new File(context.getExternalCacheDir() + "/videocall.mp3");
        if (!cacheDir.exists()) {
            return false;
        }
        return true;
    }

    /**
     * 复制音频到指定路径
     */
    public static void copyVideoFromAssets(Context context) {
        try {
            // Returns early whenever the file exists, so any existing copy, even a partial one, is
            // never overwritten.
            if (isVideoFileCached(context)) return;

            File cacheDir = new File(context.getExternalCacheDir() + "/videocall.mp3");
            InputStream inputStream = context.getAssets().open("videocall.mp3");
            FileOutputStream fileOutputStream = new FileOutputStream(cacheDir);
            // Copies in 1 KB chunks and writes only count bytes each time, so the final short read
            // adds no padding.
            byte[] buff = new byte[1024];
            int count = -1;
            while ((count = inputStream.read(buff)) != -1) {
                fileOutputStream.write(buff, 0, count);
            }
            fileOutputStream.flush();
            inputStream.close();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Small file helpers for size, MD5 digest, deletion and writing bytes under the external storage
 * root. Failures show up in the return value as 0, an empty string or false.
 */
package app.common.util;

import android.os.Environment;

import com.blankj.utilcode.util.EncryptUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 文件大小（字节），文件不存在时为 0
     */
    public static long getFileSize(String path) {
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        // isFile is false for both directories and missing paths, so both give 0.
        return file.isFile() ? file.length() : 0;
    }

    /**
     * 文件内容的 MD5（32 位小写十六进制），读取失败时为空串
     */
    public static String fileMd5(File file) {
        String md5 = EncryptUtils.encryptMD5File2String(file);
        // Lowercasing gives the same result whatever case the library's hex comes in.
        return md5 == null ? "" : md5.toLowerCase();
    }

    /**
     * 删除文件，返回文件是否已不存在
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // A path that is already gone counts as deleted, so repeated calls keep returning true.
        return !file.exists() || file.delete();
    }

    /**
     * 把数据写入存储根目录下 dir 目录中的 name 文件；recreate 为 true 时先删除旧文件，append 为 true 时追加到文件末尾
     */
    public static boolean writeBytes(byte[] data, String dir, String name, boolean recreate, boolean append) {
        // dir is appended with no separator, so it needs its own leading slash: "/logs" gives
        // <root>/logs.
        File folder = new File(Environment.getExternalStorageDirectory().getPath() + dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        File file = new File(folder, name);
        // The delete result is not checked; with append false the stream truncates the file
        // anyway.
        if (recreate && file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, append);
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    // A failure on close is ignored, so the result reflects only opening, writing
                    // and flushing.
                    out.close();
                } catch (IOException ignore) {
                }
            }
        }
    }
}

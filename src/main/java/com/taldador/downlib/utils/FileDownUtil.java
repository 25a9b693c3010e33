/*
 * Checks whether a path exists and prepares download locations on disk. createDir prefixes
 * FilePath.DOWNLOAD_FILE_DIR, makes the folders if they are absent and returns the joined path.
 * createFile makes sure the given directory exists, then returns a File for dir plus "/" plus name
 * without creating the file itself.
 */
package com.taldador.downlib.utils;

import android.util.Log;

import com.taldador.downlib.FilePath;

import java.io.File;

public class FileDownUtil {

    /**
     * 判断文件是否存在
     */
    public static boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            // Any exception while building or checking the path, such as a NullPointerException
            // from a null path, counts as not existing.
            return false;
        }

        return true;
    }

    /**
     * 创建目录
     */
    public static String createDir(String dirPath) {
        // dirPath is appended with no separator, so the constant or the caller must supply the
        // slash.
        String path = FilePath.DOWNLOAD_FILE_DIR+dirPath;
        if (!fileIsExists(path)) {
            File file = new File(path);
            file.mkdirs();

            String paths = file.getAbsolutePath();
            Log.e("test_u", "---path = " + paths);


        }

        return path;
    }

    /**
     * 创建文件路径
     */
    public static File createFile(String dirPath, String filename) {
        File file = new File(dirPath);
        if(!file.exists()){
            file.mkdirs();
        }
        String filePath = dirPath + "/" + filename;
        return new File(filePath);
    }

}

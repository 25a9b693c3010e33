/*
 * Formats byte counts for display and takes extensions from file names.
 */
package com.netease.nim.uikit.common.util.file;

import java.text.DecimalFormat;

public class FileUtil {

    /**
     * A byte count as B, KB, MB or GB with up to two decimals, e.g. 1536 gives "1.5KB".
     */
    public static String formatFileSize(long size) {
        // The pattern "#.##" drops trailing zeros, so 2048 gives "2KB" and 1100 gives "1.07KB".
        DecimalFormat df = new DecimalFormat("#.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * The part after the last dot, or "" when the name has none.
     */
    public static String getExtensionName(String filename) {
        if (filename != null) {
            int dot = filename.lastIndexOf('.');
            // A dot at the very end, as in "a.", also gives "". A leading dot, as in ".bashrc",
            // gives "bashrc".
            if (dot > -1 && dot < filename.length() - 1) {
                return filename.substring(dot + 1);
            }
        }
        return "";
    }
}

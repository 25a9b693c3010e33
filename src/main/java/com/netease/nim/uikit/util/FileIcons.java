/*
 * Picks a small drawable for a file name by its extension, through a map filled once when the
 * class loads.
 */
package com.netease.nim.uikit.util;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.util.file.FileUtil;

import java.util.HashMap;
import java.util.Map;

public class FileIcons {
    /**
     * Keys are lowercase extensions without the dot, and several extensions share one icon, such
     * as doc and docx; lookups read this map on each call.
     */
    public final static Map<String, Integer> smallIconMap = new HashMap<String, Integer>();

    static {
        smallIconMap.put("doc", R.drawable.file_icon_session_word);
        smallIconMap.put("docx", R.drawable.file_icon_session_word);
        smallIconMap.put("pdf", R.drawable.file_icon_session_pdf);
        smallIconMap.put("pptx", R.drawable.file_icon_session_ppt);
        smallIconMap.put("ppt", R.drawable.file_icon_session_ppt);
        smallIconMap.put("xlsx", R.drawable.file_icon_session_xls);
        smallIconMap.put("zip", R.drawable.file_icon_session_zip);
        smallIconMap.put("rar", R.drawable.file_icon_session_zip);
        smallIconMap.put("mp3", R.drawable.file_icon_session_mp3);
    }

    /**
     * The extension from FileUtil is lowercased before lookup, so upper-case extensions match the
     * keys; an extension not in the map gets the unknown-file icon.
     */
    public static int smallIcon(String filename) {
        String ext = FileUtil.getExtensionName(filename);
        ext = ext.toLowerCase();
        Integer res = smallIconMap.get(ext);
        if (res == null) {
            res = R.drawable.file_icon_session_unknow;
        }

        return res;
    }
}

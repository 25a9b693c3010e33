/*
 * Asks Android for a file of any MIME type, limited by CATEGORY_OPENABLE to files that can be
 * opened as a stream, and shows the choice through a chooser.
 */
package app.core.main.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * 打开系统文件选择器，结果在 onActivityResult(requestCode, ...) 里返回
 */
public class FileManagerUtils {

    public static void openFileManager(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), requestCode);
        } catch (ActivityNotFoundException e) {
            // When no app can pick files the error is only printed, so onActivityResult is never
            // called.
            e.printStackTrace();
        }
    }
}

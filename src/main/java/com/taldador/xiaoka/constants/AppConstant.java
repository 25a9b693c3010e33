/*
 * Shared constants: PLV and WX key strings, the web header tag, keys for saved preferences, and
 * folder paths under external storage.
 */
package com.taldador.xiaoka.constants;

import android.os.Environment;

public class AppConstant {
    public static final String PLVAPPLY_DECODEKEY = "YOUR_PLV_DECODE_KEY";
    public static final String PLVAPPLY_DECODEIV = "YOUR_PLV_DECODE_IV";
    public static final String PLVAPPLY_VODKEY = "YOUR_PLV_VOD_KEY";

    public static final String WEB_H5_APP_HEAD = "XIAOKA_Android";
    public static final String SP_IS_Frist = "isFrist";
    public static final String SP_COOKIES = "cookies";
    public static final String SP_VERSION_CODE = "version_code"; //应用versionCode
    /**
     * Worked out once when the class loads, from the external storage root; the images and
     * download folders are both subpaths of it.
     */
    public static final String APP_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()+"/XiaoKa";
    public static final String IMA_PATH = APP_ROOT_PATH+"/images";
    public static final String DOWNLOAD_APK_PATH = APP_ROOT_PATH+"/download";

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
}

/*
 * Holds shared static configuration: storage directories under external storage, plus string keys
 * kept as constants for other code to read.
 */
package app.constants;

import android.os.Environment;

public class AppConfig2 {
    /**
     * Computed once when the class loads. IMAGE_DIR and DOWNLOAD_DIR are built by appending to it,
     * so they follow any change made here.
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/XiaoKa";
    public static final String IMAGE_DIR = ROOT_DIR + "/images";

    public static final String DOWNLOAD_DIR = ROOT_DIR + "/download";

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

    public static final String ENCODED_PAYLOAD = "YOUR_ENCODED_PAYLOAD";
    public static final String KEY_ONE = "YOUR_KEY_ONE";
    public static final String KEY_TWO = "YOUR_KEY_TWO";
    public static final String KEY_THREE = "YOUR_KEY_THREE";
}

/*
 * Stores and reads one JSON string per key in a named SharedPreferences file through SPUtils;
 * putting a key a second time replaces its record.
 */
package app.common.util;

import com.blankj.utilcode.util.SPUtils;

/**
 * 本地视频学习记录：每节课（courseId_levelId）一条 LearnedSecondBean 的 JSON，存在 "sp_video_record" 里，
 * PreviewHelper 读取后上报学习时长并清空。
 */
public class VideoRecordPrefs {

    public static final String SP_NAME = "sp_video_record";

    public static void putVideoRecord(String key, String record) {
        SPUtils.getInstance(SP_NAME).put(key, record);
    }

    /** The record stored under the key, "" when there is none. */
    public static String getVideoRecord(String key) {
        return SPUtils.getInstance(SP_NAME).getString(key, "");
    }
}

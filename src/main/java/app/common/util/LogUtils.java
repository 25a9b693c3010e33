/*
 * Static shortcuts that pass an error message, with or without a tag, straight to LogUtil.error.
 */
package app.common.util;

import app.common.LogUtil;

/**
 * 错误日志输出，交给 app.common.LogUtil
 */
public class LogUtils {

    public static void logError(String msg) {
        LogUtil.error(msg);
    }

    public static void logErrorWithTag(String tag, String msg) {
        LogUtil.error(tag, msg);
    }
}

/*
 * Holds one static logging flag. enableLog writes it, and readers check logEnabled directly.
 */
package app.notify.util;

/**
 * 通知模块的日志开关
 */
public class NotificationUtils {

    public static boolean logEnabled;

    public static void enableLog(boolean enabled) {
        logEnabled = enabled;
    }
}

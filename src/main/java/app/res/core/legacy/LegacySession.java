/*
 * Static session holder whose id is the init time in milliseconds; access is synchronized on the
 * class.
 */
package app.res.core.legacy;

/**
 * 旧版 session：id 是 init 时刻的毫秒数，clear 后不再有 session。
 */
public class LegacySession {

    private static String id;

    public static synchronized void init() {
        // Two init() calls within the same millisecond produce the same id.
        id = String.valueOf(System.currentTimeMillis());
    }

    public static synchronized void clear() {
        id = null;
    }

    /** The current session id, null when there is none. */
    public static synchronized String getId() {
        return id;
    }
}

/*
 * Static session holder. Each init() replaces any earlier session with a new id and start time,
 * and every accessor is synchronized on the class. startTime is 0 when there is no session.
 */
package app.res.core;

import java.util.UUID;

/**
 * 新版 session：init 时生成一个随机 id，统计上报都带上它，clear 后不再有 session。
 */
public class ModernSession {

    private static String id;
    private static long startTime;

    public static synchronized void init() {
        // A random UUID with its hyphens removed, which leaves 32 hex characters.
        id = UUID.randomUUID().toString().replace("-", "");
        startTime = System.currentTimeMillis();
    }

    public static synchronized void clear() {
        id = null;
        startTime = 0;
    }

    /** The current session id, null when there is none. */
    public static synchronized String getId() {
        return id;
    }

    public static synchronized long getStartTime() {
        return startTime;
    }
}

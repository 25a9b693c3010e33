/*
 * Writes Android log lines under a shared tag prefix plus an optional suffix. Debug and info lines
 * start with the calling method name and its (File:line) position, taken from the stack; error
 * lines carry only the position. Messages longer than maxChunkLength are split into consecutive
 * pieces, one log call each. The save methods instead hand the message to the Logger library, with
 * an optional tag. The static tag and enabled fields are shared by every method and are changed by
 * setConfig and the two setters.
 */
package app.common;

import android.util.Log;

import com.orhanobut.logger.Logger;

/**
 * Every method is a no-op while enabled is false, including the save methods that write through
 * Logger.
 */
public class LogUtil {

    /**
     * Prefix for every Android log tag; the two-argument methods append their tags argument to it,
     * so tags "net" logs under test_net.
     */
    public static String tag = "test_";
    public static boolean enabled = true;
    /**
     * 单条日志的最大长度，超过的部分分段输出
     */
    public static final int maxChunkLength = 8000;

    public static void setDebug(boolean debug) {
        enabled = debug;
    }

    public static void debug(String msg) {
        if (enabled) {
            String[] callerInfo = getCallerInfo();
            // Chunking trace with maxChunkLength 8000: a 20000-char message logs [0,8000), then
            // [8000,16000), then the tail [16000,20000), and breaks. A message of exactly 8000
            // chars, or an empty one, logs once. A null msg throws here.
            int strLength = msg.length();
            int start = 0;
            int end = maxChunkLength;
            // The loop is capped at 100 passes, so at most 100 chunks of 8000 chars are logged;
            // anything past 800000 characters is silently dropped.
            for (int i = 0; i < 100; i += 1) {
                if (strLength > end) {
                    Log.d(tag, callerInfo[1] + callerInfo[2] + " " + msg.substring(start, end));
                    start = end;
                    end = end + maxChunkLength;
                } else {
                    Log.d(tag, callerInfo[1] + callerInfo[2] + " " + msg.substring(start, strLength));
                    break;
                }
            }
        }
    }

    public static void debug(String tags, String msg) {
        if (enabled) {
            String[] callerInfo = getCallerInfo();
            int strLength = msg.length();
            int start = 0;
            int end = maxChunkLength;
            for (int i = 0; i < 100; i += 1) {
                if (strLength > end) {
                    Log.d(tag + tags, callerInfo[1] + callerInfo[2] + " " + msg.substring(start, end));
                    start = end;
                    end = end + maxChunkLength;
                } else {
                    Log.d(tag + tags, callerInfo[1] + callerInfo[2] + " " + msg.substring(start, strLength));
                    break;
                }
            }
        }
    }

    public static void error(String msg) {
        if (enabled) {
            String[] callerInfo = getCallerInfo();
            int strLength = msg.length();
            int start = 0;
            int end = maxChunkLength;
            for (int i = 0; i < 100; i += 1) {
                if (strLength > end) {
                    // Error lines omit the method name and show only the (File:line) part.
                    Log.e(tag, callerInfo[2] + " " + msg.substring(start, end));
                    start = end;
                    end = end + maxChunkLength;
                } else {
                    Log.e(tag, callerInfo[2] + " " + msg.substring(start, strLength));
                    break;
                }
            }
        }
    }

    public static void error(String tags, String msg) {
        if (enabled) {
            String[] callerInfo = getCallerInfo();
            int strLength = msg.length();
            int start = 0;
            int end = maxChunkLength;
            for (int i = 0; i < 100; i += 1) {
                if (strLength > end) {
                    Log.e(tag + tags, callerInfo[2] + " " + msg.substring(start, end));
                    start = end;
                    end = end + maxChunkLength;
                } else {
                    Log.e(tag + tags, callerInfo[2] + " " + msg.substring(start, strLength));
                    break;
                }
            }
        }
    }

    public static void saveDebugLog(String msg) {
        if (enabled) {
            try {
                // Any exception from Logger is swallowed so that saving a log can never break
                // the caller.
                Logger.d(msg);
            } catch (Exception E) {
            }
        }
    }

    //自定义tag debug
    public static void saveDebugLogWithTag(String tags, String msg) {

        if (enabled) {
            try {
                // Logger.t sets the tag for this single call only, so the tags value does not
                // carry over to later save calls.
                Logger.t(tags).d(msg);
            } catch (Exception E) {
            }
        }
    }

    /**
     * Returns {simple class name, method name, "(File.java:line)"} for the frame at index 4 of the
     * current thread's stack; the simple name is the text after the last dot. The fixed index
     * counts frames up from the stack-trace call, so the reported frame depends on call depth.
     * Each logger here calls this directly, which gives them all the same offset, and adding
     * another wrapper layer would shift the result by one frame.
     */
    public static String[] getCallerInfo() {
        String[] callerInfo = new String[]{"", "", ""};
        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        callerInfo[0] = traceElements[4].getClassName().substring(traceElements[4].getClassName().lastIndexOf(".") + 1);
        callerInfo[1] = traceElements[4].getMethodName();
        callerInfo[2] = "(" + traceElements[4].getFileName() + ":" + traceElements[4].getLineNumber() + ")";
        return callerInfo;
    }

    public static void info(String msg) {
        if (enabled) {
            String[] callerInfo = getCallerInfo();
            int strLength = msg.length();
            int start = 0;
            int end = maxChunkLength;
            for (int i = 0; i < 100; i += 1) {
                if (strLength > end) {
                    Log.i(tag, callerInfo[1] + callerInfo[2] + " " + msg.substring(start, end));
                    start = end;
                    end = end + maxChunkLength;
                } else {
                    Log.i(tag, callerInfo[1] + callerInfo[2] + " " + msg.substring(start, strLength));
                    break;
                }
            }
        }
    }

    public static void info(String tags, String msg) {
        if (enabled) {
            String[] callerInfo = getCallerInfo();
            int strLength = msg.length();
            int start = 0;
            int end = maxChunkLength;
            for (int i = 0; i < 100; i += 1) {
                if (strLength > end) {
                    Log.i(tag + tags, callerInfo[1] + callerInfo[2] + " " + msg.substring(start, end));
                    start = end;
                    end = end + maxChunkLength;
                } else {
                    Log.i(tag + tags, callerInfo[1] + callerInfo[2] + " " + msg.substring(start, strLength));
                    break;
                }
            }
        }
    }

    public static void saveInfoLog(String msg) {
        if (enabled) {
            try {
                Logger.i(msg);
            } catch (Exception E) {
            }
        }
    }

    //自定义info
    public static void saveInfoLogWithTag(String tags, String msg) {
        if (enabled) {
            try {
                Logger.t(tags).i(msg);
            } catch (Exception E) {
            }
        }
    }

    public static void setEnabled(boolean enabled) {
        LogUtil.enabled = enabled;
    }

    /**
     * @param enabled 是否显示log
     * @param tag     Log标签
     */
    public static void setConfig(boolean enabled, String tag) {
        // Sets the prefix and the switch together; the new tag applies to every later call,
        // including the two-argument ones that append to it.
        LogUtil.tag = tag;
        LogUtil.enabled = enabled;
    }
}

/*
 * Static shortcuts that forward error and info messages, with or without a tag, straight to
 * LogUtil.
 */
package com.taldador.common.utils;

import app.common.LogUtil;

/**
 * 日志输出，交给 app.common.LogUtil
 */
public class MLog {

    public static void e(String msg) {
        LogUtil.error(msg);
    }

    public static void e(String tag, String msg) {
        LogUtil.error(tag, msg);
    }

    public static void i(String msg) {
        LogUtil.info(msg);
    }
}

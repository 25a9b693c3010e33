/*
 * Prefixed shorthands over Logger: log and logDebug both call debug, and each of the others calls
 * the level it names, passing the arguments through unchanged.
 */
package com.tz.log

import app.log.Logger

/**
 * 日志输出，交给 app.log.Logger
 */
interface TzLogApi : Logger {
    fun log(vararg msg: Any) = debug(*msg)

    fun logDebug(vararg msg: Any) = debug(*msg)

    fun logInfo(vararg msg: Any) = info(*msg)

    fun logWarn(vararg msg: Any) = warn(*msg)

    fun logError(vararg msg: Any) = error(*msg)

    fun logVerbose(vararg msg: Any) = verbose(*msg)
}

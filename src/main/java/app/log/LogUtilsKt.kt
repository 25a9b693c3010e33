/*
 * Extension functions that send each app Logger call to the matching orhanobut Logger level,
 * joining the vararg parts into one message string.
 */
@file:JvmName("LogUtilsKt")

package app.log

fun Logger.logDebug(vararg msg: Any) {
    com.orhanobut.logger.Logger.d(buildMessage(this, msg))
}

fun Logger.logError(vararg msg: Any) {
    com.orhanobut.logger.Logger.e(buildMessage(this, msg))
}

fun Logger.logWarn(vararg msg: Any) {
    com.orhanobut.logger.Logger.w(buildMessage(this, msg))
}

fun Logger.logVerbose(vararg msg: Any) {
    com.orhanobut.logger.Logger.v(buildMessage(this, msg))
}

fun Logger.logInfo(vararg msg: Any) {
    com.orhanobut.logger.Logger.i(buildMessage(this, msg))
}

/**
 * Appends each part's string form followed by a newline, so ("a", 1) becomes "a\n1\n"; with no
 * parts the message is empty.
 */
private fun Logger.buildMessage(logger: Logger, messages: Array<out Any>): String {
    val buffer = StringBuffer()
    messages.forEach {
        buffer.append(it)
        buffer.append('\n')
    }
    return buffer.toString()
}

@file:JvmName("LogUtilsKt")

package app.log

import g.b0.a.i_2

/**
 * Each argument is written on its own line, followed by a newline.
 */
fun Logger.logDebug(vararg msg: Any) {
    i_2.d(buildMessage(this, msg))
}

fun Logger.logError(vararg msg: Any) {
    i_2.e(buildMessage(this, msg))
}

fun Logger.logWarn(vararg msg: Any) {
    i_2.g(buildMessage(this, msg))
}

fun Logger.logVerbose(vararg msg: Any) {
    i_2.l(buildMessage(this, msg))
}

fun Logger.logInfo(vararg msg: Any) {
    i_2.m(buildMessage(this, msg))
}

/**
 * The logger receiver and parameter are unused; an empty argument list yields an empty string.
 */
private fun Logger.buildMessage(logger: Logger, messages: Array<out Any>): String {
    val buffer = StringBuffer()
    messages.forEach {
        buffer.append(it)
        buffer.append('\n')
    }
    return buffer.toString()
}

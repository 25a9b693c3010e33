/*
 * Gives the core Logger interface default bodies that forward each level to its extension in
 * LogUtilsKt.
 */
package app.log

interface Logger : com.app.core.support.Logger {
    override fun debug(vararg msg: Any) = logDebug(*msg)

    override fun error(vararg msg: Any) = logError(*msg)

    override fun warn(vararg msg: Any) = logWarn(*msg)

    override fun verbose(vararg msg: Any) = logVerbose(*msg)

    override fun info(vararg msg: Any) = logInfo(*msg)
}

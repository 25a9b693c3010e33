package app.ui.support

interface Logger {
    /**
     * Each method takes any number of messages, and any of them may be null.
     */
    fun debug(vararg messages: Any?)
    fun info(vararg messages: Any?)
    fun warn(vararg messages: Any?)
    fun error(vararg messages: Any?)
    fun verbose(vararg messages: Any?)
}

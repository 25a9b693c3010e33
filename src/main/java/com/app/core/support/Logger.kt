package com.app.core.support

interface Logger {
    /**
     * Each method takes any number of messages.
     */
    fun debug(vararg messages: Any)
    fun info(vararg messages: Any)
    fun warn(vararg messages: Any)
    fun error(vararg messages: Any)
    fun verbose(vararg messages: Any)
}

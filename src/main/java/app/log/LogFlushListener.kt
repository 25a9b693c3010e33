/*
 * Starting an implementer registers the app's log adapters through LogInitializer.
 */
package app.log

import app.base.Startable

interface LogFlushListener : Startable {
    override fun start() = LogInitializer.init(this)

    fun flushLogs()
}

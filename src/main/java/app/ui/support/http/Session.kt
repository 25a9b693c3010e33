/*
 * Declares start, stop and reset with no arguments or return values.
 */
package app.ui.support.http

interface Session {
    fun start()
    fun stop()
    fun reset()
}

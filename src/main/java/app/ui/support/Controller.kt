/*
 * Declares start, stop, pause and delete commands; none takes arguments or returns a value.
 */
package app.ui.support

interface Controller {
    fun start()
    fun stop()
    fun pause()
    fun delete()
}

/*
 * Receives resume and destroy notifications and exposes a nullable Context.
 */
package app.ui.support

interface LifecycleAware : ContextProvider {
    fun onResume()
    fun onDestroy()
}

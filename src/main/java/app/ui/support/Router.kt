/*
 * Navigates by string route in three ways and exposes a nullable Context.
 */
package app.ui.support

interface Router: ContextProvider {
    fun navigateTo(route: String)
    fun replaceWith(route: String)
    fun pushRoute(route: String)
}

/*
 * Returns an instance of type T for the given Class object.
 */
package app.ui.support.http

interface ServiceLocator {
    fun <T> getService(clazz: Class<T>): T
}

/*
 * Declares script evaluation, sending events with mutable map payloads, loading a URL, unloading
 * by key and closing.
 */
package app.ui.support

interface JsBridge {
    fun evaluate(js: String)
    fun invoke(event: String, payload: MutableMap<String, Any?>)
    fun emit(payload: MutableMap<String, Any?>)
    fun dispatch(event: String, payload: MutableMap<String, Any?>)
    fun reset()
    fun load(url: String)
    fun unload(key: String)
    fun close()
}

/*
 * Loads a Drawable for a model of any type, passing a nullable result to a callback.
 */
package app.ui.support

import android.graphics.drawable.Drawable

interface DrawableLoader : ContextProvider  {
    fun <T> load(model: T, callback: (Drawable?) -> Unit)
    fun <T> loadPlaceholder(model: T, callback: (Drawable?) -> Unit)
}

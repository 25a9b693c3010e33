/*
 * Exposes a nullable Android Context; six interfaces in this package extend it.
 */
package app.ui.support

import android.content.Context

interface ContextProvider {
    val ctx: Context?
}

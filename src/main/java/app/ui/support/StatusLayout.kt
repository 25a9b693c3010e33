/*
 * Supplies content, error and empty views plus a retry action, and exposes a Context.
 */
package app.ui.support

import android.view.View

interface StatusLayout : ContextProvider {
    val contentView: View
    val errorView: View
    val emptyView: View
    fun onRetry()
}

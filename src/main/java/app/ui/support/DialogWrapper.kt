/*
 * Handle for one dialog: callbacks, view binding through a View receiver, and show or dismiss.
 */
package app.ui.support

import android.view.View

interface DialogWrapper {
    fun setOnConfirm(callback: () -> Unit)
    fun setOnBackPressed(callback: () -> Boolean)
    fun bindView(block: View.() -> Unit)
    fun setOnDismissed(callback: () -> Unit)
    fun dismiss()
    fun show()
}

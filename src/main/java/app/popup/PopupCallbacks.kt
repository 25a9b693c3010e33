/*
 * Adapts the DialogWrapper interface onto an XPopup BasePopupView: each setter stores its callback
 * in a field, the notify methods run those fields, and show and dismiss forward to popupView,
 * doing nothing until it is assigned.
 */
package app.popup

import android.view.View
import app.ui.support.DialogWrapper
import com.lxj.xpopup.core.BasePopupView

class PopupCallbacks : DialogWrapper {
    var popupView: BasePopupView? = null
    var onClickCall: ((View) -> Unit)? = null
    /**
     * No override assigns this field, so it must be set directly before notifyShow does anything.
     */
    var onShowCall: (() -> Unit)? = null
    var onDismissCall: (() -> Unit)? = null
    var dismissCheck: (() -> Boolean)? = null

    override fun setOnBackPressed(call: () -> Boolean) {
        dismissCheck = call
    }

    override fun bindView(call: (View) -> Unit) {
        onClickCall = call
    }

    override fun setOnDismissed(call: () -> Unit) {
        // The dismissed callback is stored as the dismiss callback, so notifyDismiss runs what
        // setOnDismissed received.
        onDismissCall = call
    }

    override fun setOnConfirm(call: () -> Unit) {
        // This shares onDismissCall with setOnDismissed, so whichever of the two runs last decides
        // what notifyDismiss invokes.
        onDismissCall = call
    }

    override fun dismiss() {
        popupView?.dismiss()
    }

    override fun show() {
        popupView?.show()
    }

    // Returns null when no callback is set
    fun notifyClick(view: View): Unit? = onClickCall?.invoke(view)

    fun notifyShow(): Unit? = onShowCall?.invoke()

    fun notifyDismiss(): Unit? = onDismissCall?.invoke()

    /**
     * With no check set, this reports false.
     */
    fun isDismissEnabled(): Boolean = dismissCheck?.invoke() ?: false
}

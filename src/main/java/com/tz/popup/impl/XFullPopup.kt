/*
 * Full-screen XPopup view showing the given layout. It stores itself in call.popupView when
 * constructed and, after each base handler, passes create (with itself), show and dismiss on to
 * the callbacks.
 */
package com.tz.popup.impl

import android.annotation.SuppressLint
import android.content.Context
import com.lxj.xpopup.impl.FullScreenPopupView
import app.popup.PopupCallbacks

@SuppressLint("ViewConstructor")
class XFullPopup(
    context: Context,
    private val layoutId: Int,
    private val call: PopupCallbacks
) : FullScreenPopupView(context) {
    init {
        call.popupView = this
    }

    override fun onCreate() {
        super.onCreate()
        call.notifyClick(this)
    }
    override fun onDismiss() {
        super.onDismiss()
        call.notifyDismiss()
    }

    override fun onShow() {
        super.onShow()
        call.notifyShow()
    }

    override fun getImplLayoutId() = layoutId
}

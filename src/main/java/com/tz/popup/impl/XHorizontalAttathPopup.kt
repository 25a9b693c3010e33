/*
 * Horizontally attached XPopup view for the given layout id. Construction sets call.popupView to
 * this instance. onCreate, onShow and onDismiss each run the base implementation first, then
 * notify the callbacks.
 */
package com.tz.popup.impl

import android.annotation.SuppressLint
import android.content.Context
import com.lxj.xpopup.core.HorizontalAttachPopupView
import app.popup.PopupCallbacks

@SuppressLint("ViewConstructor")
class XHorizontalAttathPopup(
    context: Context,
    private val layoutId: Int,
    private val call: PopupCallbacks
) : HorizontalAttachPopupView(context) {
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

/*
 * Drawer popup from XPopup that shows the given layout and reports its lifecycle to a
 * PopupCallbacks. It registers itself on construction, then forwards create, show and dismiss
 * after the base class handles each.
 */
package com.tz.popup.impl

import android.annotation.SuppressLint
import android.content.Context
import com.lxj.xpopup.core.DrawerPopupView
import app.popup.PopupCallbacks

@SuppressLint("ViewConstructor")
class XDrawerPopup(
    context: Context,
    private val layoutId: Int,
    private val call: PopupCallbacks
) : DrawerPopupView(context) {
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

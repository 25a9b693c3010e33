/*
 * Maps the Router methods onto ToastHelper toasts, with replaceWith posting to the main thread
 * first.
 */
package app.toast2

import app.ui.support.Router

interface ToastApi : Router {

    override fun navigateTo(msg: String) = ToastHelper.showToast(this, msg)

    override fun replaceWith(msg: String) = ToastHelper.postToast(this, msg)

    override fun pushRoute(msg: String) = ToastHelper.showToastNow(this, msg)
}

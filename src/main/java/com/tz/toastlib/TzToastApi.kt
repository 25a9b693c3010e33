/*
 * Both shorthands hand the text unchanged to ToastApi's navigateTo.
 */
package com.tz.toastlib

import app.toast2.ToastApi

/**
 * Toast 提示，交给 app.toast2.ToastApi
 */
interface TzToastApi : ToastApi {
    fun showToast(msg: String) = navigateTo(msg)

    fun String.showShortToast() = navigateTo(this)
}

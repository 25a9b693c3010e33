/*
 * Declares permission requests from a Context or a Fragment, with either a single onGranted lambda
 * or a PermissionCallbacks builder block. The nested PermissionCallbacks holds three nullable
 * lambdas, each set by its bind function, so any handler left unbound stays null.
 */
package com.app.core.support

import android.content.Context
import androidx.fragment.app.Fragment

interface PermissionRequester {
    fun checkPermissions(context: Context, vararg permissions: String, onGranted: () -> Unit)
    fun requestPermissions(context:Context, vararg permissions:String, handlers: PermissionCallbacks.() -> Unit)
    fun requestFromFragment(fragment: Fragment, vararg permissions:String, callbacks: PermissionCallbacks.() -> Unit)
    fun requestFromFragmentCallback(fragment: Fragment, vararg permissions:String, onGranted: () -> Unit)
    class PermissionCallbacks {
        var onGranted: (() -> Unit)? = null
        var onDenied: (() -> Unit)? = null
        var onRationale: (() -> Unit)? = null

        // Overwrites any earlier rationale handler, so only the last lambda bound is kept.
        fun bindRationale(call: () -> Unit) {
            onRationale = call
        }

        fun bindDenied(call: () -> Unit) {
            onDenied = call
        }

        fun bindGranted(call: () -> Unit) {
            onGranted = call
        }
    }
}

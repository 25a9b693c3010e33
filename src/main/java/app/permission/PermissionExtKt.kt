/*
 * Builds permission requests on XXPermissions for an app PermissionRequester. The callback pair
 * fills a fresh PermissionCallbacks through the caller's lambda, wraps it in a result handler and
 * submits the request from a Context or a Fragment. The on-grant pair passes only a lambda that
 * runs on a full grant. The Default wrappers take arrays and spread them back into these inline
 * functions so the interface's default methods can call them.
 */
package app.permission

import android.content.Context
import androidx.fragment.app.Fragment
import com.app.core.support.PermissionRequester.PermissionCallbacks
import com.hjq.permissions.XXPermissions

inline fun PermissionRequester.requestContextPermissions(
    context: Context,
    vararg permissions: String,
    call: PermissionCallbacks.() -> Unit
) {
    val callbacks = PermissionCallbacks()
    // The builder lambda runs before the request is made, so every callback it sets is in place
    // when results come back.
    callbacks.call()
    // The Context variant uses PermissionResultHandler; the Fragment variant uses
    // FragmentPermissionResultHandler.
    val handler = PermissionResultHandler(callbacks)
    val helper = XXPermissions.with(context)
    helper.permission(permissions)
        .request(handler)
}

inline fun PermissionRequester.requestPermissionsFragment(
    fragment: Fragment,
    vararg permissions: String,
    call: PermissionCallbacks.() -> Unit
) {
    val callbacks = PermissionCallbacks()
    callbacks.call()
    val handler = FragmentPermissionResultHandler(callbacks)
    val helper = XXPermissions.with(fragment)
    helper.permission(permissions)
        .request(handler)
}

/**
 * Only a grant of every requested permission is acted on; there is no denial path.
 */
inline fun PermissionRequester.requestPermissionsOnGrant(
    context: Context,
    vararg permissions: String,
    crossinline onGrant: () -> Unit
) {
    // The lambda becomes the callback's onGranted; it ignores the granted list, and crossinline is
    // required because onGrant is called from inside that lambda.
    XXPermissions.with(context).permission(permissions).request { _, all -> if (all) onGrant() }
}

inline fun PermissionRequester.requestPermissionsFragmentOnGrant(
    fragment: Fragment,
    vararg permissions: String,
    crossinline onGrant: () -> Unit
) {
    // Same as the Context variant, but the request is started from the fragment.
    XXPermissions.with(fragment).permission(permissions).request { _, all -> if (all) onGrant() }
}

/**
 * Start Extension
 */
fun PermissionRequester.requestPermissionsDefault(context: Context, permissions: Array<out String>, call: PermissionCallbacks.() -> Unit) =
    requestContextPermissions(context, *permissions, call = call)

/**
 * Each Default wrapper is an ordinary function taking an array; the spread passes a copy of that
 * array as the inline function's vararg.
 */
fun PermissionRequester.requestPermissionsFragmentDefault(
    fragment: Fragment,
    permissions: Array<out String>,
    call: PermissionCallbacks.() -> Unit
) = requestPermissionsFragment(fragment, *permissions, call = call)

fun PermissionRequester.requestPermissionsOnGrantDefault(
    context: Context,
    permissions: Array<out String>,
    onGrant: () -> Unit
) = requestPermissionsOnGrant(context, *permissions, onGrant = onGrant)

fun PermissionRequester.requestPermissionsFragmentOnGrantDefault(
    fragment: Fragment,
    permissions: Array<out String>,
    onGrant: () -> Unit
) = requestPermissionsFragmentOnGrant(fragment, *permissions, onGrant = onGrant)
/**
 * End Extension
 */

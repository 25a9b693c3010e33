/*
 * Supplies default bodies for all four core PermissionRequester methods, each passing its vararg
 * permissions as an array to the matching Default extension. The two callback methods reach
 * onGranted, onDenied or onRationale; the other two act only when every permission ends up
 * granted.
 */
package app.permission

import android.content.Context
import androidx.fragment.app.Fragment
import com.app.core.support.PermissionRequester.PermissionCallbacks

interface PermissionRequester : com.app.core.support.PermissionRequester {
    /**
     * Inside these bodies permissions is already an Array<out String>, which matches the Default
     * signatures without spreading.
     */
    override fun requestPermissions(context: Context, vararg permissions: String, call: PermissionCallbacks.() -> Unit) = requestPermissionsDefault(context, permissions, call)
    override fun requestFromFragment(fragment: Fragment, vararg permissions: String, call: PermissionCallbacks.() -> Unit) = requestPermissionsFragmentDefault(fragment, permissions, call)
    /**
     * Despite its name this still issues a request, and onGrant runs only if all permissions are
     * granted.
     */
    override fun checkPermissions(context: Context, vararg permissions: String, onGrant: () -> Unit) = requestPermissionsOnGrantDefault(context, permissions, onGrant)
    override fun requestFromFragmentCallback(fragment: Fragment, vararg permissions: String, onGrant: () -> Unit) = requestPermissionsFragmentOnGrantDefault(fragment, permissions, onGrant)
}

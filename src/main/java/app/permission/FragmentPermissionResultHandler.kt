/*
 * Turns XXPermissions results for fragment-based requests into calls on the caller's
 * PermissionCallbacks lambdas, skipping any lambda left unset.
 */
package app.permission

import com.app.core.support.PermissionRequester.PermissionCallbacks
import com.hjq.permissions.OnPermissionCallback

class FragmentPermissionResultHandler(private val builder: PermissionCallbacks) : OnPermissionCallback {
    override fun onDenied(permissions: List<String>?, never: Boolean) {
        // A true never flag selects onDenied; every other denial selects onRationale, so one
        // denial reaches only one of the two.
        if (never) builder.onDenied?.invoke()
        else builder.onRationale?.invoke()
    }

    /**
     * onGranted fires only when all is true.
     */
    override fun onGranted(permissions: List<String>?, all: Boolean) {
        if (all) builder.onGranted?.invoke()
    }
}

package app.permission

import com.app.core.support.PermissionRequester.PermissionCallbacks
import com.hjq.permissions.OnPermissionCallback

class PermissionResultHandler(private val builder: PermissionCallbacks) : OnPermissionCallback {
    /**
     * never true means permanent denial and calls onDenied; otherwise onRationale. A callback left
     * null is skipped.
     */
    override fun onDenied(permissions: List<String>?, never: Boolean) {
        if (never) builder.onDenied?.invoke()
        else builder.onRationale?.invoke()
    }

    /**
     * onGranted runs only when all is true; a partial grant also reaches onDenied.
     */
    override fun onGranted(permissions: List<String>?, all: Boolean) {
        if (all) builder.onGranted?.invoke()
    }
}

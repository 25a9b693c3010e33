package app.permission

import com.app.core.support.PermissionRequester.PermissionCallbacks

class PermissionResultHandler(private val builder: PermissionCallbacks) : g.r.a.d_2 {
    /**
     * never true means permanent denial and calls onDenied; otherwise onRationale. A callback left
     * null is skipped.
     */
    override fun a(permissions: List<String>?, never: Boolean) {
        if (never) builder.onDenied?.invoke()
        else builder.onRationale?.invoke()
    }

    /**
     * onGranted runs whatever the value of all, so a partial grant also counts as granted.
     */
    override fun b(permissions: List<String>?, all: Boolean) {
        builder.onGranted?.invoke()
    }
}

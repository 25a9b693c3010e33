package app.permission

import com.app.core.support.PermissionRequester.PermissionCallbacks

class FragmentPermissionResultHandler(private val builder: PermissionCallbacks) : g.r.a.d_2 {
    /**
     * never true calls onDenied, otherwise onRationale; a callback left null is skipped.
     */
    override fun a(permissions: List<String>?, never: Boolean) {
        if (never) builder.onDenied?.invoke()
        else builder.onRationale?.invoke()
    }

    /**
     * onGranted fires even when all is false.
     */
    override fun b(permissions: List<String>?, all: Boolean) {
        builder.onGranted?.invoke()
    }
}

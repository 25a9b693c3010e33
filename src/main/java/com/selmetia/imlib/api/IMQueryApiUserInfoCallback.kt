/*
 * Bridges the SDK's user-info query callback to a suspended coroutine, resuming it once with the
 * first user wrapped as IMUserInfo or with null.
 */
package com.selmetia.imlib.api

import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import com.selmetia.imlib.model.other.IMUserInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

internal class IMQueryApiUserInfoCallback(private val info: Ref.ObjectRef<NimUserInfo?>, private val continuation: Continuation<IMUserInfo?>) :
    RequestCallback<List<NimUserInfo?>> {
    override fun onSuccess(param: List<NimUserInfo?>?) {
        // Only the first entry counts, and an empty or null list leaves the ref null, so the
        // coroutine resumes with null.
        info.element = param?.firstOrNull()
        info.element?.also {
            continuation.resume(IMUserInfo(it))
        } ?: continuation.resume(null)
    }

    /**
     * Failures resume with null rather than throwing, so callers cannot tell them from a missing
     * user.
     */
    override fun onFailed(code: Int) {
        continuation.resume(null)
    }

    override fun onException(exception: Throwable?) {
        continuation.resume(null)
    }
}

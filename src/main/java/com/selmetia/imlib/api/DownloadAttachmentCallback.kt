/*
 * The continuation is typed Any, so whoever awaits it receives the Boolean boxed as Any and must
 * cast it.
 */
package com.selmetia.imlib.api

import com.netease.nimlib.sdk.RequestCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * 附件下载结果：成功为 true，失败为 false；协程已取消时不再恢复
 */
class DownloadAttachmentCallback(private val continuation: CancellableContinuation<Any>) : RequestCallback<Void> {
    override fun onSuccess(param: Void?) {
        // isActive is false once the continuation has been cancelled or resumed, so a late or
        // repeated callback is dropped instead of resuming twice.
        if (continuation.isActive) continuation.resume(true)
    }

    override fun onFailed(code: Int) {
        if (continuation.isActive) continuation.resume(false)
    }

    override fun onException(exception: Throwable?) {
        if (continuation.isActive) continuation.resume(false)
    }
}

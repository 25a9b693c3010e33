/*
 * The cause is ignored: whatever reason the handler is invoked with, the future is aborted.
 */
package com.selmetia.imlib.api

import com.netease.nimlib.sdk.AbortableFuture

/**
 * 下载的协程被取消时，中止下载
 */
class CancelDownloadHandler(private val future: AbortableFuture<*>) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        future.abort()
    }
}

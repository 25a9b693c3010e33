/*
 * With a null result every callback does nothing. Otherwise the caller tells outcomes apart by
 * type: success passes the Void? parameter, an Int is a failure code, and a Throwable is an
 * exception.
 */
package com.selmetia.imlib.api

import com.netease.nimlib.sdk.RequestCallback

/**
 * 消息存到本地的结果交给 result：成功时是 SDK 的结果，失败时是错误码或异常
 */
class SaveMessageCallback(private val result: ((Any?) -> Unit)?) : RequestCallback<Void> {
    override fun onSuccess(param: Void?) {
        result?.invoke(param)
    }

    override fun onFailed(code: Int) {
        result?.invoke(code)
    }

    override fun onException(exception: Throwable?) {
        result?.invoke(exception)
    }
}

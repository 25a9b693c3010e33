/*
 * Reads api.sessionId when the SDK answers, so the log names the session the controller holds
 * then. Success logs at debug level and both failure paths at error level, all under the tag IM.
 */
package com.selmetia.imlib.api

import android.util.Log
import com.netease.nimlib.sdk.RequestCallback

/**
 * 已读回执的结果，只记日志
 */
class SendReceiptCallback(private val api: IMControllerApi) : RequestCallback<Void> {
    override fun onSuccess(param: Void?) {
        Log.d("IM", "已读回执已发送 ${api.sessionId}")
    }

    override fun onFailed(code: Int) {
        Log.e("IM", "已读回执发送失败 ${api.sessionId}: $code")
    }

    override fun onException(exception: Throwable?) {
        Log.e("IM", "已读回执发送失败 ${api.sessionId}: ${exception?.message}")
    }
}

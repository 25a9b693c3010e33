/*
 * On success, builds a RevokeMessage from the original SDK message and stores its converted form
 * through the controller's saveMessageToLocal without a result callback. A failure only logs the
 * message uuid with the code or exception text.
 */
package com.selmetia.imlib.api

import android.util.Log
import com.netease.nimlib.sdk.RequestCallback
import com.selmetia.imlib.model.message.ITzMessage
import com.selmetia.imlib.model.message.RevokeMessage

/**
 * 撤回成功后，把这条消息换成撤回提示存到本地（同一 uuid、同一时间），会话列表随之显示为已撤回
 */
class RevokeMessageCallback(private val message: ITzMessage, private val api: IMControllerApi) : RequestCallback<Void> {
    override fun onSuccess(param: Void?) {
        val revoke = RevokeMessage(message.imMessage)
        // convertIMMessage may return null, in which case nothing is saved and nothing is
        // reported.
        revoke.convertIMMessage()?.let { api.saveMessageToLocal(it) }
    }

    override fun onFailed(code: Int) {
        Log.e("IM", "撤回失败 ${message.uuid}: $code")
    }

    override fun onException(exception: Throwable?) {
        Log.e("IM", "撤回失败 ${message.uuid}: ${exception?.message}")
    }
}

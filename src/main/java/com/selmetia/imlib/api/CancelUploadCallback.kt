/*
 * The handler reads api.sessionId when the SDK answers rather than at construction, so the log
 * names the session the controller holds at that moment. The failure code or exception message is
 * the only detail kept.
 */
package com.selmetia.imlib.api

import android.util.Log
import com.netease.nimlib.sdk.RequestCallback

/**
 * 取消上传的结果，只记日志；消息的新状态由消息状态观察者带到界面
 */
class CancelUploadCallback(private val api: IMControllerApi) : RequestCallback<Void> {
    override fun onSuccess(param: Void?) {
        Log.d("IM", "取消上传成功 ${api.sessionId}")
    }

    override fun onFailed(code: Int) {
        Log.e("IM", "取消上传失败 ${api.sessionId}: $code")
    }

    override fun onException(exception: Throwable?) {
        Log.e("IM", "取消上传失败 ${api.sessionId}: ${exception?.message}")
    }
}

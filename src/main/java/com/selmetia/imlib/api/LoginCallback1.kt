/*
 * Logs the outcome of a login request through the given TzIMApi, under one fixed success text and
 * a failure text carrying the error code or message.
 */
package com.selmetia.imlib.api

import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.LoginInfo

class LoginCallback1(private val api: TzIMApi) : RequestCallback<LoginInfo> {
    override fun onSuccess(param: LoginInfo?) {
        api.log("登录成功")
    }

    override fun onFailed(code: Int) {
        api.log("登录失败：" + code)
    }

    override fun onException(exception: Throwable?) {
        // If the exception or its message is null, the logged text ends in "null".
        api.log("登录失败：" + exception?.message)
    }
}

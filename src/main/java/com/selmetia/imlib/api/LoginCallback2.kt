/*
 * Logs the result of a login request through the given TzIMApi, the same way as LoginCallback1.
 */
package com.selmetia.imlib.api

import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.LoginInfo

class LoginCallback2(private val api: TzIMApi) : RequestCallback<LoginInfo> {
    override fun onSuccess(param: LoginInfo?) {
        api.log("登录成功")
    }

    override fun onFailed(code: Int) {
        api.log("登录失败：" + code)
    }

    override fun onException(exception: Throwable?) {
        // A null exception or message is concatenated as the text "null".
        api.log("登录失败：" + exception?.message)
    }
}

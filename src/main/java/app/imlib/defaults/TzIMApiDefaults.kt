/*
 * Handles login, logout, status lookup and handler registration for TzIMApi. Login stores the
 * credentials into the receiver under string keys through its index operator, then calls
 * AuthService. Logout removes the same keys and then logs out of the SDK. The register functions
 * assign package-level handlers, such as userInfoHandler, which getUserInfo consults first.
 */
package app.imlib.defaults

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.selmetia.imlib.api.TzIMApi
import com.selmetia.imlib.api.convertIMLoginStatusCode
import com.selmetia.imlib.api.customHandler
import com.selmetia.imlib.api.textLinkHandler
import com.selmetia.imlib.api.userInfoHandler
import com.selmetia.imlib.model.other.IMLoginStatusCode
import com.selmetia.imlib.model.other.IMTextLinkHandler
import com.selmetia.imlib.model.other.IMUserInfoHandler
import com.selmetia.imlib.model.other.MessageHandler

fun TzIMApi.imLogin(account: String, token: String) {
    this["account"] = account
    this["token"] = token
    // The login outcome is dropped by the empty callback. Callers learn the result through
    // registLoginStatus or loginStatus.
    NIMClient.getService(AuthService::class.java).login(LoginInfo(account, token)).setCallback(object : RequestCallback<LoginInfo> {
        override fun onSuccess(result: LoginInfo?) {
        }

        override fun onFailed(code: Int) {
        }

        override fun onException(exception: Throwable?) {
        }
    })
}

/**
 * Only this overload writes IM_KEY. After a call here, the two-argument overload leaves that
 * IM_KEY in place until imLogout removes it.
 */
fun TzIMApi.imLogin(account: String, token: String, appkey: String) {
    this["account"] = account
    this["token"] = token
    this["IM_KEY"] = appkey
    NIMClient.getService(AuthService::class.java).login(LoginInfo(account, token, appkey)).setCallback(object : RequestCallback<LoginInfo> {
        override fun onSuccess(result: LoginInfo?) {
        }

        override fun onFailed(code: Int) {
        }

        override fun onException(exception: Throwable?) {
        }
    })
}

fun TzIMApi.imLogout() {
    this.remove("account")
    this.remove("token")
    this.remove("IM_KEY")
    NIMClient.getService(AuthService::class.java).logout()
}

/**
 * Reads NIMClient.getStatus on each call and maps it with the same converter that
 * registLoginStatus uses.
 */
fun TzIMApi.loginStatus(): IMLoginStatusCode = convertIMLoginStatusCode(NIMClient.getStatus())

/**
 * Each registration replaces the previous handler of its kind, so only the last one set is used.
 */
fun TzIMApi.registCustomMessageHandler(handler: MessageHandler) {
 customHandler = handler
}

fun TzIMApi.registLinkHandler(handler: IMTextLinkHandler) {
     textLinkHandler = handler
}

fun TzIMApi.registUserInfoHandler(handler: IMUserInfoHandler) {
     userInfoHandler = handler
}

/*
 * Declares the IM facade as an interface that also carries the storage and logging interfaces, so
 * one object serves all three. Every IM method has a body that forwards its arguments to a
 * top-level function imported under an alias, so implementers need to write nothing for IM
 * support. Login, logout and status queries go through these functions, and so do the
 * registrations of custom message, link and user info handlers. The login callbacks report through
 * the log method an instance of this type provides.
 */
package com.selmetia.imlib.api

import com.tz.dazzle.Item
import com.tz.log.TzLogApi
import com.tz.storage.TzSPApi
import com.selmetia.imlib.model.other.IMLoginStatusCode
import com.selmetia.imlib.model.other.IMTextLinkHandler
import com.selmetia.imlib.model.other.IMUserInfoHandler
import com.selmetia.imlib.model.other.MessageHandler
import app.imlib.defaults.imLogin as defaultImLogin
import app.imlib.defaults.imLogout as defaultImLogout
import app.imlib.defaults.loginStatus as defaultLoginStatus
import app.imlib.defaults.registCustomMessageHandler as defaultRegistCustomMessageHandler
import app.imlib.defaults.registLinkHandler as defaultRegistLinkHandler
import app.imlib.defaults.registUserInfoHandler as defaultRegistUserInfoHandler

/**
 * Overriding one method replaces only that forwarding call, and the other methods keep their
 * default bodies.
 */
interface TzIMApi : TzSPApi, TzLogApi {
	/**
	 * 登录
	 */
	fun imLogin(account: String, token: String) = defaultImLogin(account, token)

	/**
	 * 登录
	 */
	fun imLogin(account: String, token: String, appkey: String) = defaultImLogin(account, token, appkey)

	/**
	 * 登出
	 */
	fun imLogout() = defaultImLogout()

	/**
	 * 登录状态
	 */
	fun loginStatus(): IMLoginStatusCode = defaultLoginStatus()


	/**
	 * 注册自定义消息处理
	 */
	fun <T : Item<*>> registCustomMessageHandler(handler: MessageHandler) = defaultRegistCustomMessageHandler(handler)

	/**
	 * 超链接
	 */
	fun registLinkHandler(handler: IMTextLinkHandler) = defaultRegistLinkHandler(handler)

	/**
	 * 用户信息
	 */
	fun registUserInfoHandler(handler: IMUserInfoHandler) = defaultRegistUserInfoHandler(handler)
}

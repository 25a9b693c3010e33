package com.selmetia.imlib.api

import com.tz.dazzle.Item
import com.tz.log.TzLogApi
import com.tz.storage.TzSPApi
import com.selmetia.imlib.model.other.IMLoginStatusCode
import com.selmetia.imlib.model.other.IMTextLinkHandler
import com.selmetia.imlib.model.other.IMUserInfoHandler
import com.selmetia.imlib.model.other.MessageHandler

/**
 * Login, logout, login status and handler registration, with shared-preference and logging support
 * inherited from TzSPApi and TzLogApi.
 */
interface TzIMApi : TzSPApi, TzLogApi {
	/**
	 * 登录
	 */
	fun imLogin(account: String, token: String)

	/**
	 * 登录
	 */
	fun imLogin(account: String, token: String, appkey: String)

	/**
	 * 登出
	 */
	fun imLogout()

	/**
	 * 登录状态
	 */
	fun loginStatus(): IMLoginStatusCode


	/**
	 * 注册自定义消息处理
	 */
	fun <T : Item<*>> registCustomMessageHandler(handler: MessageHandler)

	/**
	 * 超链接
	 */
	fun registLinkHandler(handler: IMTextLinkHandler)

	/**
	 * 用户信息
	 */
	fun registUserInfoHandler(handler: IMUserInfoHandler)
}

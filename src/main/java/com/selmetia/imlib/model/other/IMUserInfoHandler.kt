/*
 * onPullUserInfo returns synchronously and may return null for an account it cannot resolve.
 */
package com.selmetia.imlib.model.other

/**
 * 自定义用户信息来源，注册后 getUserInfo 只问它
 */
interface IMUserInfoHandler {
    fun onPullUserInfo(accid: String?): IMUserInfo?
}

package com.selmetia.imlib.model.other

/**
 * 登录状态变化，交给订阅了 LOGIN_STATUS 的页面
 */
data class LoginStatus(val code: IMLoginStatusCode)

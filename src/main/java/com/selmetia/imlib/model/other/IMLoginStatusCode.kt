/*
 * Thirteen constants with no fields; registLoginStatus delivers them and IMViewModel wraps each
 * one in LoginStatus.
 */
package com.selmetia.imlib.model.other

/**
 * IM登录状态码
 */
enum class IMLoginStatusCode {
    INVALID,
    UNLOGIN,
    NET_BROKEN,
    CONNECTING,
    LOGINING,
    SYNCING,
    LOGINED,
    KICKOUT,
    KICK_BY_OTHER_CLIENT,
    FORBIDDEN,
    VER_ERROR,
    PWD_ERROR,
    DATA_UPGRADE
}

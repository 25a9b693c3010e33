/*
 * Nine constants used as values of the IMSubscribe annotation; since value is a vararg, one method
 * may list several.
 */
package com.selmetia.imlib.model.other

/**
 * IMSubscribe 订阅的数据：会话消息（按四种方式转换）、登录状态、最近联系人、附件进度、用户信息、系统通知
 */
enum class IMSubscribeEnum {
    MIX_MESSAGE,
    ALL_MESSAGE,
    DIRECT_MESSAGE,
    CLASSIFY_MESSAGE,
    LOGIN_STATUS,
    RECENT_CONTACT,
    ATTACH_PROGRESS,
    USER_INFO,
    SYSTEM_MESSAGE
}

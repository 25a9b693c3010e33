/*
 * Eleven constants with no fields; ITzMessage and RecentContact fill their msgType through
 * convertMsgType.
 */
package com.selmetia.imlib.model.message

/**
 * 消息类型
 */
enum class MsgType {
    TEXT,
    IMAGE,
    AUDIO,
    VIDEO,
    LOCATION,
    FILE,
    AVCHAT,
    NOTIFICATION,
    TIP,
    CUSTOM,
    NONE
}

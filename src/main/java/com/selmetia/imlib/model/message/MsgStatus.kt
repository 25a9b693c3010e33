/*
 * Seven constants with no fields; ITzMessage.status holds one through convertMsgStatus and may be
 * reassigned.
 */
package com.selmetia.imlib.model.message

/**
 * 消息状态
 */
enum class MsgStatus {
    DRAFT,
    SENDING,
    SUCCESS,
    FAIL,
    READ,
    UNREAD,
    NONE
}

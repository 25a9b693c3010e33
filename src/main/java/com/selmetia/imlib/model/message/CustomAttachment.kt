/*
 * Wraps a ready-made JSON string as a message attachment and returns it unchanged for sending and
 * storing.
 */
package com.selmetia.imlib.model.message

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment

/**
 * 自定义消息
 */
class CustomAttachment(private val json: String) : MsgAttachment {
    override fun toJson(send: Boolean): String {
        return json
    }
}

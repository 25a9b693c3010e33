/*
 * A recalled message that converts back into an IMMessage showing a recall hint instead of its
 * original body.
 */
package com.selmetia.imlib.model.message

import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification

/**
 * 撤回消息
 */
class RevokeMessage : ITzMessage {

    /**
     * Built once, on first use: outgoing messages use the "you recalled" text, and others use the
     * sender's nickname.
     */
    val revokeHint by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        if (direct == MsgDirection.OUT) "你撤回了一条消息"
        else "$fromNick 撤回了一条消息"
    }

    internal constructor(msg: IMMessage) : super(msg)

    /**
     * Wraps the message that the recall notification carries.
     */
    internal constructor(msg: RevokeMsgNotification) : this(msg.message)

    override fun convertIMMessage(): IMMessage? {
        val revokeMessage = super.convertIMMessage()
        // Replaces the whole local extension with the isRevoke flag, then swaps the content for
        // the hint and drops the attachment.
        revokeMessage?.localExtension = mapOf("isRevoke" to true)
        revokeMessage?.content = revokeHint
        revokeMessage?.attachment = null
        return revokeMessage
    }

}

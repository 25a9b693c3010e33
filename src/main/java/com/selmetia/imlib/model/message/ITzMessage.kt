/*
 * Reads each IMMessage field once, at construction, through the convert mappers and keeps the
 * original in imMessage. The copied fields do not follow later changes to the SDK message; the var
 * ones change only when assigned on this object. Subclasses read their attachment fields from msg
 * in their own init blocks.
 */
package com.selmetia.imlib.model.message

import com.netease.nimlib.sdk.msg.model.IMMessage
import com.selmetia.imlib.api.convertAttachStatus
import com.selmetia.imlib.api.convertMsgDirection
import com.selmetia.imlib.api.convertMsgStatus
import com.selmetia.imlib.api.convertMsgType
import com.selmetia.imlib.api.convertSessionType
import com.selmetia.imlib.model.session.SessionType

/**
 * 消息基类：包住 SDK 的 IMMessage，字段换成本库的类型；头像、昵称由查询到的用户信息补上
 */
open class ITzMessage(msg: IMMessage) {
    val imMessage: IMMessage = msg
    val uuid: String? = msg.uuid
    val sessionId: String? = msg.sessionId
    /**
     * Each nullable SDK value goes through ?.let, so a null SDK enum stays null and never reaches
     * the converter.
     */
    val sessionType: SessionType? = msg.sessionType?.let { convertSessionType(it) }
    val fromAccount: String? = msg.fromAccount
    var fromNick: String? = msg.fromNick
    /**
     * Always null after construction; nothing in this class fills it.
     */
    var fromAvatar: String? = null
    val time: Long? = msg.time
    val msgType: MsgType? = msg.msgType?.let { convertMsgType(it) }
    val direct: MsgDirection? = msg.direct?.let { convertMsgDirection(it) }
    var status: MsgStatus? = msg.status?.let { convertMsgStatus(it) }
    var attachStatus: AttachStatus? = msg.attachStatus?.let { convertAttachStatus(it) }
    val content: String? = msg.content
    var localExtension: Map<String, Any>? = msg.localExtension

    /**
     * 对方是否已读（已读回执）
     */
    var remoteRead: Boolean? = msg.isRemoteRead

    /**
     * 换回 SDK 的消息，用于发送、撤回、回执、下载等
     */
    open fun convertIMMessage(): IMMessage? = imMessage
}

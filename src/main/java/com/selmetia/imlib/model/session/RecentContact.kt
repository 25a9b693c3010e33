/*
 * Has two constructors. The internal one converts the SDK RecentContact: it maps enums through
 * ?.let and turns the attachment into a JSON string with toJson(false). The public one copies
 * another instance field by field, so code outside the module can only build one from an existing
 * model.
 */
package com.selmetia.imlib.model.session

import com.selmetia.imlib.api.convertMsgType
import com.selmetia.imlib.api.convertSessionType
import com.selmetia.imlib.model.message.MsgType
import com.netease.nimlib.sdk.msg.model.RecentContact as NimRecentContact

/**
 * 最近会话：会话对方、最后一条消息（类型、内容、附件 JSON、时间）和未读数；
 * 头像、昵称由查询到的用户信息补上
 */
open class RecentContact {
    val contactId: String?
    val sessionType: SessionType?
    var fromNick: String?
    var fromAvatar: String?
    val msgType: MsgType?
    val content: String?
    val attachment: String?
    val time: Long?
    val unreadCount: Int?

    internal constructor(recentContact: NimRecentContact) {
        contactId = recentContact.contactId
        sessionType = recentContact.sessionType?.let { convertSessionType(it) }
        fromNick = recentContact.fromNick
        // Starts as null on conversion; only the copy constructor carries an avatar over.
        fromAvatar = null
        msgType = recentContact.msgType?.let { convertMsgType(it) }
        content = recentContact.content
        attachment = recentContact.attachment?.toJson(false)
        time = recentContact.time
        unreadCount = recentContact.unreadCount
    }

    constructor(recentContact: RecentContact) {
        contactId = recentContact.contactId
        sessionType = recentContact.sessionType
        fromNick = recentContact.fromNick
        fromAvatar = recentContact.fromAvatar
        msgType = recentContact.msgType
        content = recentContact.content
        attachment = recentContact.attachment
        time = recentContact.time
        unreadCount = recentContact.unreadCount
    }
}

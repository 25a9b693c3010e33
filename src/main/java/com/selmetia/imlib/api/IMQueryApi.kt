/*
 * Declares the IM query and observer calls as an interface whose members all have default bodies
 * that delegate to the same-named top-level functions imported from app.imlib.defaults. An
 * implementer therefore gets working behaviour just by declaring the interface, and overrides only
 * what should differ. The suspend members fetch messages, recent contacts, user info and
 * pinned-session info. The regist and register members hand a callback to the matching default and
 * return whatever that default returns.
 */
package com.selmetia.imlib.api

import com.netease.nimlib.sdk.msg.model.AttachmentProgress
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.MessageReceipt
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo
import com.netease.nimlib.sdk.msg.model.SystemMessage
import com.selmetia.imlib.model.other.IMLoginStatusCode
import com.selmetia.imlib.model.other.IMUserInfo
import com.selmetia.imlib.model.session.SessionType
import app.imlib.defaults.getLocalMessages as defaultGetLocalMessages
import app.imlib.defaults.getMessages as defaultGetMessages
import app.imlib.defaults.getOneRecentContact as defaultGetOneRecentContact
import app.imlib.defaults.getRecentContact as defaultGetRecentContact
import app.imlib.defaults.getRemoteUserInfo as defaultGetRemoteUserInfo
import app.imlib.defaults.getStickTopInfos as defaultGetStickTopInfos
import app.imlib.defaults.getUserInfo as defaultGetUserInfo
import app.imlib.defaults.registAttachmentProgress as defaultRegistAttachmentProgress
import app.imlib.defaults.registLoginStatus as defaultRegistLoginStatus
import app.imlib.defaults.registMessageReceipt as defaultRegistMessageReceipt
import app.imlib.defaults.registRecentContactDeleted as defaultRegistRecentContactDeleted
import app.imlib.defaults.registRevokeMessage as defaultRegistRevokeMessage
import app.imlib.defaults.registSystemMessage as defaultRegistSystemMessage
import app.imlib.defaults.registerMessageUpdate as defaultRegisterMessageUpdate
import app.imlib.defaults.registerMsgStatus as defaultRegisterMsgStatus
import app.imlib.defaults.registerRecentContactUpdate as defaultRegisterRecentContactUpdate
import app.imlib.defaults.registerUserInfoUpdate as defaultRegisterUserInfoUpdate
import app.imlib.defaults.totalUnreadCount as defaultTotalUnreadCount

/**
 * 查询消息、最近会话、用户信息，注册各种观察者，方法体在 app.imlib.defaults.IMQueryApiDefaults
 */
interface IMQueryApi {
    /**
     * Default argument values belong to this declaration: overrides inherit limit = 100 and may
     * not restate it. The limit is passed through unchanged.
     */
    suspend fun getLocalMessages(param: IMMessage, limit: Int = 100): List<IMMessage>? = defaultGetLocalMessages(param, limit)

    suspend fun getMessages(param: IMMessage, limit: Int = 100): List<IMMessage>? = defaultGetMessages(param, limit)

    /**
     * sessionType is this library's own SessionType, passed to the default as given.
     */
    suspend fun getOneRecentContact(sessionId: String, sessionType: SessionType): RecentContact? =
        defaultGetOneRecentContact(sessionId, sessionType)

    suspend fun getRecentContact(): List<RecentContact>? = defaultGetRecentContact()

    /**
     * userId is nullable and handed on as is, so any null handling lies with the default.
     */
    suspend fun getRemoteUserInfo(userId: String?): IMUserInfo? = defaultGetRemoteUserInfo(userId)

    suspend fun getStickTopInfos(): List<StickTopSessionInfo>? = defaultGetStickTopInfos()

    /**
     * A getter, not a stored value: each read calls the default again, so the count can differ
     * between reads.
     */
    val totalUnreadCount: Int
        get() = defaultTotalUnreadCount

    suspend fun getUserInfo(userId: String?): IMUserInfo? = defaultGetUserInfo(userId)

    /**
     * As expression bodies, the registration members take their return type from the default they
     * call, so it changes whenever that default's return type does.
     */
    fun registAttachmentProgress(emit: (progress: AttachmentProgress) -> Unit) = defaultRegistAttachmentProgress(emit)

    fun registLoginStatus(call: (state: IMLoginStatusCode) -> Unit) = defaultRegistLoginStatus(call)

    fun registMessageReceipt(emit: (receipts: List<MessageReceipt>) -> Unit) = defaultRegistMessageReceipt(emit)

    fun registRecentContactDeleted(emit: (contact: RecentContact) -> Unit) = defaultRegistRecentContactDeleted(emit)

    fun registRevokeMessage(emit: (notification: RevokeMsgNotification) -> Unit) = defaultRegistRevokeMessage(emit)

    fun registSystemMessage(emit: (message: SystemMessage) -> Unit) = defaultRegistSystemMessage(emit)

    fun registerMessageUpdate(emit: (messages: List<IMMessage>) -> Unit) = defaultRegisterMessageUpdate(emit)

    fun registerMsgStatus(emit: (message: IMMessage) -> Unit) = defaultRegisterMsgStatus(emit)

    fun registerRecentContactUpdate(emit: (messages: List<RecentContact>) -> Unit) = defaultRegisterRecentContactUpdate(emit)

    fun registerUserInfoUpdate(emit: (list: List<IMUserInfo>) -> Unit) = defaultRegisterUserInfoUpdate(emit)
}

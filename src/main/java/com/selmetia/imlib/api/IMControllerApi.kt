/*
 * Contract for one conversation. Only sessionId is abstract, so an implementing class supplies the
 * account and inherits every other operation from the imported app.imlib.defaults functions, any
 * of which it may override. CancelUploadCallback, SendReceiptCallback and RevokeMessageCallback
 * take an IMControllerApi. They use it to read sessionId for logging, or to call
 * saveMessageToLocal.
 */
package com.selmetia.imlib.api

import com.netease.nimlib.sdk.msg.model.IMMessage
import com.selmetia.imlib.model.message.ITzMessage
import com.selmetia.imlib.model.session.SessionType
import java.io.File
import app.imlib.defaults.cancelUpload as defaultCancelUpload
import app.imlib.defaults.downloadAttachment as defaultDownloadAttachment
import app.imlib.defaults.initChattingAccount as defaultInitChattingAccount
import app.imlib.defaults.resend as defaultResend
import app.imlib.defaults.resetChattingAccount as defaultResetChattingAccount
import app.imlib.defaults.revokeMessage as defaultRevokeMessage
import app.imlib.defaults.saveMessageToLocal as defaultSaveMessageToLocal
import app.imlib.defaults.sendAudioMessage as defaultSendAudioMessage
import app.imlib.defaults.sendCoustomMessage as defaultSendCoustomMessage
import app.imlib.defaults.sendFileeMessage as defaultSendFileeMessage
import app.imlib.defaults.sendImageMessage as defaultSendImageMessage
import app.imlib.defaults.sendLocationMessage as defaultSendLocationMessage
import app.imlib.defaults.sendReceiptMessage as defaultSendReceiptMessage
import app.imlib.defaults.sendTextMessage as defaultSendTextMessage
import app.imlib.defaults.sendVideoMessage as defaultSendVideoMessage
import app.imlib.defaults.sessionType as defaultSessionType

/**
 * 一个会话里的消息操作（发送、重发、撤回、回执、附件上传下载），方法体在 app.imlib.defaults.IMControllerDefaults
 */
interface IMControllerApi {
    /**
     * 会话对方的账号
     */
    val sessionId: String

    /**
     * The default getter runs again on every read; an implementer may override it for its
     * conversation.
     */
    val sessionType: SessionType
        get() = defaultSessionType

    /**
     * Suspends until the default finishes and returns Any rather than a typed result, so callers
     * must check or cast what comes back.
     */
    suspend fun downloadAttachment(message: ITzMessage): Any = defaultDownloadAttachment(message)

    fun cancelUpload(message: ITzMessage) = defaultCancelUpload(message)

    fun sendReceiptMessage(message: ITzMessage) = defaultSendReceiptMessage(message)

    fun revokeMessage(message: ITzMessage) = defaultRevokeMessage(message)

    fun resend(msg: ITzMessage) = defaultResend(msg)

    fun initChattingAccount() = defaultInitChattingAccount()

    fun resetChattingAccount() = defaultResetChattingAccount()

    fun sendTextMessage(msg: String) = defaultSendTextMessage(msg)

    /**
     * displayName defaults to the file's own name, so /sdcard/a/photo.jpg gives photo.jpg;
     * sendVideoMessage and sendFileeMessage use the same default.
     */
    fun sendImageMessage(file: File, displayName: String = file.name) = defaultSendImageMessage(file, displayName)

    /**
     * duration is passed as given and is not derived from the file here.
     */
    fun sendAudioMessage(file: File, duration: Long) = defaultSendAudioMessage(file, duration)

    fun sendVideoMessage(file: File, displayName: String = file.name) = defaultSendVideoMessage(file, displayName)

    /**
     * Latitude comes before longitude; swapping the two doubles still compiles and sends a
     * different point.
     */
    fun sendLocationMessage(lat: Double, lng: Double, addr: String) = defaultSendLocationMessage(lat, lng, addr)

    fun sendFileeMessage(file: File, displayName: String = file.name) = defaultSendFileeMessage(file, displayName)

    fun sendCoustomMessage(content: String, model: String) = defaultSendCoustomMessage(content, model)

    /**
     * result takes a single Any?, so one lambda receives every outcome and must tell them apart by
     * type; passing null asks for no report.
     */
    fun saveMessageToLocal(msg: IMMessage, result: ((Any?) -> Unit)? = null) = defaultSaveMessageToLocal(msg, result)
}

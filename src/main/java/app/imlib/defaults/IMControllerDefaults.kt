/*
 * Extensions on IMControllerApi send, revoke, resend, save and download messages for sessionId
 * through the NIMClient MsgService. Each send helper builds a message with MessageBuilder from
 * sessionId and sessionType, which is fixed at P2P, and hands it to send. Calls returning a future
 * attach a callback class, so outcomes arrive asynchronously rather than as return values;
 * downloadAttachment alone suspends the caller.
 */
package app.imlib.defaults

import android.media.MediaPlayer
import android.net.Uri
import android.util.Log
import com.tz.baselib.base.BaseApp
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.selmetia.imlib.api.CancelDownloadHandler
import com.selmetia.imlib.api.CancelUploadCallback
import com.selmetia.imlib.api.DownloadAttachmentCallback
import com.selmetia.imlib.api.IMControllerApi
import com.selmetia.imlib.api.RevokeMessageCallback
import com.selmetia.imlib.api.SaveMessageCallback
import com.selmetia.imlib.api.SendReceiptCallback
import com.selmetia.imlib.api.convertSessionTypeEnum
import com.selmetia.imlib.api.send
import com.selmetia.imlib.model.message.CustomAttachment
import com.selmetia.imlib.model.message.ITzMessage
import com.selmetia.imlib.model.session.SessionType
import java.io.File
import kotlinx.coroutines.suspendCancellableCoroutine

// IMController 接口

/**
 * 下载附件
 */
suspend fun IMControllerApi.downloadAttachment(message: ITzMessage) = suspendCancellableCoroutine<Any> { descriptor ->
    val future = NIMClient.getService(MsgService::class.java).downloadAttachment(message.convertIMMessage(), false)
    // The descriptor goes to DownloadAttachmentCallback, so the suspended caller resumes only when
    // that callback resumes it.
    future.setCallback(DownloadAttachmentCallback(descriptor))
    // If the caller's coroutine is cancelled, CancelDownloadHandler receives the future of the
    // pending download.
    descriptor.invokeOnCancellation(CancelDownloadHandler(future))
}

/**
 * 取消上传
 */
fun IMControllerApi.cancelUpload(message: ITzMessage) {
    val future = NIMClient.getService(MsgService::class.java).cancelUploadAttachment(message.convertIMMessage())
    future.setCallback(CancelUploadCallback(this))
}

/**
 * 发送消息已读回执
 */
fun IMControllerApi.sendReceiptMessage(message: ITzMessage) {
    val future = NIMClient.getService(MsgService::class.java).sendMessageReceipt(sessionId, message.convertIMMessage())
    future.setCallback(SendReceiptCallback(this))
}

/**
 * 撤回消息
 */
fun IMControllerApi.revokeMessage(message: ITzMessage) {
    val future = NIMClient.getService(MsgService::class.java).revokeMessage(message.convertIMMessage(), null, null, true, null, null)
    future.setCallback(RevokeMessageCallback(message, this))
}

/**
 * 消息重新发送
 */
fun IMControllerApi.resend(msg: ITzMessage) {
    // If the message cannot be converted, nothing is sent; otherwise send gets true as its second
    // argument, unlike the other send helpers.
    val revokeMsg = msg.convertIMMessage() ?: return
    send(revokeMsg, true)
}

/**
 * session类型
 */
val IMControllerApi.sessionType get(): SessionType = SessionType.P2P

/**
 * 设置为当前的聊天会话
 */
fun IMControllerApi.initChattingAccount() {
    // Registers sessionId, with the P2P type converted to the SDK enum, as the current chatting
    // account; resetChattingAccount undoes this.
    NIMClient.getService(MsgService::class.java).setChattingAccount(sessionId, convertSessionTypeEnum(sessionType))
}

/**
 * 重置聊天sessionId信息
 */
fun IMControllerApi.resetChattingAccount() {
    NIMClient.getService(MsgService::class.java).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, convertSessionTypeEnum(SessionType.NONE))
}

/**
 * 发送各种消息
 */
fun IMControllerApi.sendTextMessage(msg: String) {
    send(MessageBuilder.createTextMessage(sessionId, convertSessionTypeEnum(sessionType), msg))
}

/**
 * displayName defaults to the file's name, as in the video and file helpers.
 */
fun IMControllerApi.sendImageMessage(file: File, displayName: String = file.name) {
    send(MessageBuilder.createImageMessage(sessionId, convertSessionTypeEnum(sessionType), file, displayName))
}

fun IMControllerApi.sendAudioMessage(file: File, duration: Long) {
    send(MessageBuilder.createAudioMessage(sessionId, convertSessionTypeEnum(sessionType), file, duration))
}

fun IMControllerApi.sendVideoMessage(file: File, displayName: String = file.name) {
    // Duration, width and height come from opening the file in a MediaPlayer; if create returns
    // null they fall back to 0 and the video is still sent.
    try {
        // With no application context the function returns without sending.
        val appCtx = BaseApp.app?.ctx ?: return
        val mediaPlayer = MediaPlayer.create(appCtx, Uri.fromFile(file))
        val duration = mediaPlayer?.duration?.toLong() ?: 0
        val width = mediaPlayer?.videoWidth ?: 0
        val height = mediaPlayer?.videoHeight ?: 0
        // Released before sending, since the player was only needed to read metadata.
        mediaPlayer?.release()
        send(MessageBuilder.createVideoMessage(sessionId, convertSessionTypeEnum(sessionType), file, duration, width, height, displayName))
    } catch (e: Exception) {
        // Any exception, including one from send, is only logged under tag IM.
        Log.e("IM", e.message ?: "")
    }
}

fun IMControllerApi.sendLocationMessage(lat: Double, lng: Double, addr: String) {
    send(MessageBuilder.createLocationMessage(sessionId, convertSessionTypeEnum(sessionType), lat, lng, addr))
}

fun IMControllerApi.sendFileeMessage(file: File, displayName: String = file.name) {
    send(MessageBuilder.createFileMessage(sessionId, convertSessionTypeEnum(sessionType), file, displayName))
}

/**
 * 发送自定义消息
 */
fun IMControllerApi.sendCoustomMessage(content: String, model: String) {
    // The model string becomes the attachment, while content is passed separately as the message
    // content.
    val attachment = CustomAttachment(model)
    val config = CustomMessageConfig()
    config.enablePush = true // 是否需要推送
    config.enableUnreadCount = true // 消息是否需要被计入未读
    val message = MessageBuilder.createCustomMessage(sessionId, convertSessionTypeEnum(sessionType), content, attachment, config)
    send(message)
}

/**
 * IMMessage 消息另存到本地
 */
fun IMControllerApi.saveMessageToLocal(msg: IMMessage, result: ((Any?) -> Unit)? = null) {
    // The optional result lambda is handed to SaveMessageCallback; the second argument to
    // saveMessageToLocal is true.
    val future= NIMClient.getService(MsgService::class.java).saveMessageToLocal(msg,true)
    future.setCallback(SaveMessageCallback(result))
}

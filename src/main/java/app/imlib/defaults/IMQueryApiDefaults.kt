package app.imlib.defaults

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.SystemMessageObserver
import com.netease.nimlib.sdk.msg.model.AttachmentProgress
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.MessageReceipt
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo
import com.netease.nimlib.sdk.msg.model.SystemMessage
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.UserServiceObserve
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import com.selmetia.imlib.api.IMQueryApi
import com.selmetia.imlib.api.convertIMLoginStatusCode
import com.selmetia.imlib.api.convertSessionTypeEnum
import com.selmetia.imlib.api.userInfoHandler
import com.selmetia.imlib.model.other.IMLoginStatusCode
import com.selmetia.imlib.model.other.IMUserInfo
import com.selmetia.imlib.model.session.SessionType
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Asks MsgService for messages older than the anchor param (QUERY_OLD), at most limit of them, 100
 * by default. The list is handed back as the SDK gives it and may itself be null on success; the
 * failure code is dropped.
 */
suspend fun IMQueryApi.getLocalMessages(param: IMMessage, limit: Int = 100): List<IMMessage>? {
    return suspendCoroutine {
        NIMClient.getService(MsgService::class.java)
            .queryMessageListEx(param, QueryDirectionEnum.QUERY_OLD, limit, false)
            .setCallback(object : RequestCallback<List<IMMessage>> {
                override fun onSuccess(result: List<IMMessage>?) {
                    it.resume(result)
                }

                override fun onFailed(code: Int) {
                    it.resume(null)
                }

                override fun onException(exception: Throwable?) {
                    it.resume(null)
                }
            })
    }
}

/**
 * Same callback-to-suspend pattern as getLocalMessages, but through pullMessageHistory with both
 * boolean flags set to true. A null return covers both failure and a null success result.
 */
suspend fun IMQueryApi.getMessages(param: IMMessage, limit: Int = 100): List<IMMessage>? {
    return suspendCoroutine {
        NIMClient.getService(MsgService::class.java).pullMessageHistory(param, limit, true, true)
            .setCallback(object : RequestCallback<List<IMMessage>> {
                override fun onSuccess(result: List<IMMessage>?) {
                    it.resume(result)
                }

                override fun onFailed(code: Int) {
                    it.resume(null)
                }

                override fun onException(exception: Throwable?) {
                    it.resume(null)
                }
            })
    }
}

/**
 * Returns the SDK's synchronous answer directly without ever suspending. The app's SessionType is
 * mapped to the SDK enum by convertSessionTypeEnum before the lookup.
 */
suspend fun IMQueryApi.getOneRecentContact(sessionId: String, sessionType: SessionType): RecentContact? {
    return NIMClient.getService(MsgService::class.java)
        .queryRecentContact(sessionId, convertSessionTypeEnum(sessionType))
}

/**
 * Resumes with the SDK's full recent-contact list, or null on any failure or exception.
 */
suspend fun IMQueryApi.getRecentContact(): List<RecentContact>? {
    return suspendCoroutine {
        NIMClient.getService(MsgService::class.java).queryRecentContacts()
            .setCallback(object : RequestCallback<List<RecentContact>> {
                override fun onSuccess(result: List<RecentContact>?) {
                    it.resume(result)
                }

                override fun onFailed(code: Int) {
                    it.resume(null)
                }

                override fun onException(exception: Throwable?) {
                    it.resume(null)
                }
            })
    }
}

/**
 * Always asks the server, bypassing both the local cache and any registered userInfoHandler. Only
 * the first entry of the result is converted, so an empty list gives null. listOf(userId) builds a
 * one-element list even when userId is null.
 */
suspend fun IMQueryApi.getRemoteUserInfo(userId: String?): IMUserInfo? {
    return suspendCoroutine {
        NIMClient.getService(UserService::class.java).fetchUserInfo(listOf(userId))
            .setCallback(object : RequestCallback<List<NimUserInfo>> {
                override fun onSuccess(result: List<NimUserInfo>?) {
                    it.resume(result?.firstOrNull()?.let { info -> IMUserInfo(info) })
                }

                override fun onFailed(code: Int) {
                    it.resume(null)
                }

                override fun onException(exception: Throwable?) {
                    it.resume(null)
                }
            })
    }
}

/**
 * queryStickTopSessionBlock returns its list directly, so the continuation is resumed at once on
 * the calling thread rather than from a callback.
 */
suspend fun IMQueryApi.getStickTopInfos(): List<StickTopSessionInfo>? {
    return suspendCoroutine {
        val list = NIMClient.getService(MsgService::class.java)
            .queryStickTopSessionBlock()
        it.resume(list)
    }
}

/**
 * Read from MsgService on every access; nothing is cached here.
 */
val IMQueryApi.totalUnreadCount
    get() = NIMClient.getService(MsgService::class.java).totalUnreadCount

suspend fun IMQueryApi.getUserInfo(userId: String?): IMUserInfo? {
    return suspendCoroutine {
        // When a handler is registered, it alone answers, synchronously, and neither the SDK cache
        // nor the server is consulted. A null from the handler is passed through unchanged.
        if(userInfoHandler != null) {
            val cUserInfo = userInfoHandler?.onPullUserInfo(userId)
            it.resume(cUserInfo)
        } else {
            // Local cache first; the remote result is stored back into the same variable
            var info: NimUserInfo? = NIMClient.getService(UserService::class.java).getUserInfo(userId)
            // Copied to a val because info is a var captured and reassigned inside the callback
            // object, so Kotlin cannot smart-cast it to non-null.
            val cUserInfo = info
            if(cUserInfo != null) {
                it.resume(IMUserInfo(cUserInfo))
            } else {
                // Cache miss: falls back to the same one-item server fetch as getRemoteUserInfo.
                // An empty result list resumes with null.
                NIMClient.getService(UserService::class.java).fetchUserInfo(listOf(userId))
                    .setCallback(object : RequestCallback<List<NimUserInfo>> {
                        override fun onSuccess(result: List<NimUserInfo>?) {
                            val remoteInfo = result?.firstOrNull()
                            info = remoteInfo
                            it.resume(if (remoteInfo == null) null else IMUserInfo(remoteInfo))
                        }

                        override fun onFailed(code: Int) {
                            it.resume(null)
                        }

                        override fun onException(exception: Throwable?) {
                            it.resume(null)
                        }
                    })
            }
        }
    }
}

/**
 * Each regist* and register* function below passes true as the SDK's observe flag and forwards
 * every event to the given lambda unchanged, unless noted otherwise.
 */
fun IMQueryApi.registAttachmentProgress(emit:(progress: AttachmentProgress)->Unit) {
    NIMClient.getService(MsgServiceObserve::class.java).observeAttachmentProgress(Observer<AttachmentProgress> { emit(it) }, true)
}

fun IMQueryApi.registLoginStatus(call:(state: IMLoginStatusCode)->Unit) {
    // The SDK StatusCode is mapped to IMLoginStatusCode before the callback, so listeners see the
    // same type that loginStatus returns.
    NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(Observer<StatusCode> { call(convertIMLoginStatusCode(it)) }, true)
}

fun IMQueryApi.registMessageReceipt(emit:(receipts: List<MessageReceipt>)->Unit) {
    NIMClient.getService(MsgServiceObserve::class.java).observeMessageReceipt(Observer<List<MessageReceipt>> { emit(it) }, true)
}

fun IMQueryApi.registRecentContactDeleted(emit:(contact: RecentContact)->Unit) {
    NIMClient.getService(MsgServiceObserve::class.java).observeRecentContactDeleted(Observer<RecentContact> { emit(it) }, true)
}

fun IMQueryApi.registRevokeMessage(emit:(notification: RevokeMsgNotification)->Unit) {
    NIMClient.getService(MsgServiceObserve::class.java).observeRevokeMessage(Observer<RevokeMsgNotification> { emit(it) }, true)
}

fun IMQueryApi.registSystemMessage(emit:(message: SystemMessage)->Unit) {
    NIMClient.getService(SystemMessageObserver::class.java).observeReceiveSystemMsg(Observer<SystemMessage> { emit(it) }, true)
}

fun IMQueryApi.registerMessageUpdate(emit:(messages: List<IMMessage>)->Unit) {
    // The SDK hands over a batch, passed on whole in list order.
    NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(Observer<List<IMMessage>> { emit(it) }, true)
}

fun IMQueryApi.registerMsgStatus(emit:(message:IMMessage)->Unit) {
    NIMClient.getService(MsgServiceObserve::class.java).observeMsgStatus(Observer<IMMessage> { emit(it) }, true)
}

fun IMQueryApi.registerRecentContactUpdate(emit:(messages: List<RecentContact>)->Unit) {
    NIMClient.getService(MsgServiceObserve::class.java).observeRecentContact(Observer<List<RecentContact>> { emit(it) }, true)
}

fun IMQueryApi.registerUserInfoUpdate(emit:(list: List<IMUserInfo>)->Unit) {
    // Each NimUserInfo in the batch is wrapped in IMUserInfo, keeping order and count. An empty
    // batch yields an empty list.
    NIMClient.getService(UserServiceObserve::class.java).observeUserInfoUpdate(Observer<List<NimUserInfo>> { list -> emit(list.map { IMUserInfo(it) }) }, true)
}

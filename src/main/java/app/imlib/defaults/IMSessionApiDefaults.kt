/*
 * Changes the session list for IMSessionApi by passing the app's RecentContact and SessionType to
 * MsgService. Every call is fire-and-forget: where the SDK returns a request, the attached
 * callback ignores success, failure and exception alike. Each function returns before the SDK
 * finishes and reports no outcome.
 */
package app.imlib.defaults

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo
import com.selmetia.imlib.api.IMSessionApi
import com.selmetia.imlib.api.convertSessionTypeEnum
import com.selmetia.imlib.model.session.RecentContact
import com.selmetia.imlib.model.session.SessionType

fun IMSessionApi.addStickTopSession(recentContact: RecentContact) {
    val type = recentContact.sessionType

    // A contact without a session type cannot be mapped to an SDK enum, so pinning is skipped
    // without notice.
    if(type == null) {
        return
    }


    NIMClient.getService(MsgService::class.java)
        .addStickTopSession(recentContact.contactId, convertSessionTypeEnum(type), null)
        .setCallback(object : RequestCallback<StickTopSessionInfo> {
            override fun onSuccess(result: StickTopSessionInfo?) {
            }

            override fun onFailed(code: Int) {
            }

            override fun onException(exception: Throwable?) {
            }
        })
}

/**
 * Although declared suspend, this function never suspends; it returns as soon as the request is
 * issued.
 */
suspend fun IMSessionApi.clearUnreadCount(id: String, type: SessionType) {
    NIMClient.getService(MsgService::class.java).clearUnreadCount(id, convertSessionTypeEnum(type))
        .setCallback(object : RequestCallback<Void> {
            override fun onSuccess(result: Void?) {
            }

            override fun onFailed(code: Int) {
            }

            override fun onException(exception: Throwable?) {
            }
        })
}

fun IMSessionApi.createEmptySession(sessionId: String) {
    // Always creates a P2P session. The arguments after the type are 0, the current time in
    // milliseconds, and true.
    NIMClient.getService(MsgService::class.java).createEmptyRecentContact(sessionId, SessionTypeEnum.P2P, 0, System.currentTimeMillis(), true)
}

fun IMSessionApi.deleteSession(recent: RecentContact) {
    // A null session type is treated as P2P here, whereas the stick-top functions do nothing in
    // that case.
    NIMClient.getService(MsgService::class.java).deleteRecentContact2(recent.contactId, convertSessionTypeEnum(recent.sessionType?:SessionType.P2P))
}

fun IMSessionApi.removeStickTopSession(recentContact: RecentContact) {
    var type = recentContact.sessionType

    // As in addStickTopSession, a contact with no type is left untouched.
    if(type == null) {
        return
    }

    NIMClient.getService(MsgService::class.java).removeStickTopSession(recentContact.contactId, convertSessionTypeEnum(type), "")
        .setCallback(object : RequestCallback<Void> {
            override fun onSuccess(result: Void?) {
            }

            override fun onFailed(code: Int) {
            }

            override fun onException(exception: Throwable?) {
            }
        })
}

/*
 * Applies a revoke notification to the open session list: finds the entry with the same uuid and
 * sessionId, saves a RevokeMessage locally, fills in the revoker's nick and avatar, then swaps the
 * entry and posts the new list.
 */
package com.selmetia.imlib.viewmodel

import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification
import com.selmetia.imlib.model.message.RevokeMessage

internal class RevokeNotificationAction(
    private val notification: RevokeMsgNotification,
    private val model: ChatRoomViewModel
) {

    suspend fun invoke() {
        // Edits a mutable copy, and returns early when no list has been set yet.
        val messages = model.sessionMessage.value?.toMutableList() ?: return
        val index = messages.indexOfFirst { item ->
            item.uuid == notification.message.uuid && item.sessionId == notification.message.sessionId
        }
        if (index == -1) {
            // 不是这个会话的消息
            return
        }
        val revoke = RevokeMessage(notification)
        // The local save is timestamped with the revoke time, or the current time when that is
        // null.
        NIMClient.getService(MsgService::class.java).saveMessageToLocalEx(
            revoke.convertIMMessage(),
            false,
            (revoke.time ?: System.currentTimeMillis())
        )
        // 补充撤回者的昵称和头像
        revoke.fromAccount?.let {
            val userInfo = model.getUserInfo(it)
            // The notification's own nick and avatar are kept when the user info or a field is
            // missing.
            revoke.fromNick = userInfo?.name ?: revoke.fromNick
            revoke.fromAvatar = userInfo?.avatar ?: revoke.fromAvatar
        }
        messages[index] = revoke
        // Posting a read-only copy hands observers a new list instance.
        model.sessionMessage.postValue(messages.toList())
    }
}

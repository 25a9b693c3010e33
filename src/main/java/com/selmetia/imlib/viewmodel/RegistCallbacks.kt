/*
 * Hooks the chat room view model's message, receipt, revoke, status and user-info events to
 * handlers that keep its session message list current. A status change finds the matching entry by
 * uuid and session. If that entry was still sending, the SDK's stored copy is deleted and the
 * message is saved locally again. The entry is then replaced by a converted copy with the sender's
 * avatar and nickname. User info updates refresh avatars in the list and the current user's info.
 */
package com.selmetia.imlib.viewmodel

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig
import com.selmetia.imlib.api.convertMessageImpl
import com.selmetia.imlib.model.message.MsgStatus
import com.selmetia.imlib.model.other.IMUserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class RegistCallbacks(private val model: ChatRoomViewModel) {

    operator fun invoke() {
        model.registerMessageUpdate(RegistMessagesHandler(model))
        model.registMessageReceipt(RegistReceiptHandler(model))
        model.registRevokeMessage(RevokeNotificationHandler(model))
        model.registerMsgStatus {
            Log.e("msg------TAG", ":" + it.attachStatus + " " + it.status + " ")
            // The list is a copy, so the live value changes only through the final assignment.
            model.viewModelScope.launch {
                val list = model.sessionMessage.value?.toMutableList()
                // A match needs both uuid and sessionId; with no match or no list, nothing is
                // replaced.
                val indexOfMsg = list?.indexOfFirst { item -> item.uuid == it.uuid && item.sessionId == it.sessionId } ?: -1
                if (indexOfMsg != -1) {
                    //将之前发送时的msg从数据库中删除
                    val old = model.sessionMessage.value?.get(indexOfMsg)
                    // Only an entry still marked SENDING is saved again; later updates for the
                    // same message only refresh the list.
                    if (old?.status == MsgStatus.SENDING) {
                        NIMClient.getService(MsgService::class.java).deleteChattingHistory(it, true)
                        NIMClient.getService(MsgService::class.java).saveMessageToLocal(it.apply {
                            config = CustomMessageConfig().apply {
                                enableUnreadCount = false//不计入未读
                                enableHistory = false// 不存入sdk数据库
                                enableRoaming = false// 不存入云端数据库
                                enableSelfSync = false// 不同步到其他端
                            }
                        }, false)
                    }
                    if (list != null) {
                        val convertMessageImpl = convertMessageImpl(it, model.type)
                        convertMessageImpl.fromAccount?.let { account ->
                            val userInfo = model.getUserInfo(account)
                            convertMessageImpl.fromAvatar = userInfo?.avatar
                            convertMessageImpl.fromNick = userInfo?.name
                        }
                        list[indexOfMsg] = convertMessageImpl
                    }
                }
                withContext(Dispatchers.Main) {
                    // Assigning value must happen on Main; a null list publishes an empty one.
                    model.sessionMessage.value = list?.toList() ?: emptyList()
                }
            }
        }
        model.registerUserInfoUpdate {
            model.viewModelScope.launch {
                val list = model.sessionMessage.value?.toMutableList() ?: mutableListOf()
                list.forEach { msg ->
                    it.firstOrNull { item -> msg.fromAccount == item.account }?.apply {
                        msg.fromAvatar = this.avatar
                    }
                }
                model.sessionMessage.postValue(list.toList())
                it.firstOrNull { item -> model.userInfo.value?.account == item.account }?.apply {
                    model.userInfo.postValue(this)
                }
            }
        }
    }
}

/*
 * Callback for revoke notifications: each one launches RevokeNotificationAction in viewModelScope,
 * so the caller returns without waiting for the user lookup and list update.
 */
package com.selmetia.imlib.viewmodel

import androidx.lifecycle.viewModelScope
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification
import kotlinx.coroutines.launch

internal class RevokeNotificationHandler(
    private val model: ChatRoomViewModel
) : (RevokeMsgNotification) -> Unit {

    override fun invoke(notification: RevokeMsgNotification) {
        model.viewModelScope.launch {
            RevokeNotificationAction(notification, model).invoke()
        }
    }
}

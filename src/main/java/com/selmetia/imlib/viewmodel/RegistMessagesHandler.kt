/*
 * Callback for incoming IMMessage lists that hands each batch to RegistMessagesAction without
 * blocking the caller.
 */
package com.selmetia.imlib.viewmodel

import androidx.lifecycle.viewModelScope
import com.netease.nimlib.sdk.msg.model.IMMessage
import kotlinx.coroutines.launch

internal class RegistMessagesHandler(
    private val model: ChatRoomViewModel
) : (List<IMMessage>) -> Unit {

    override fun invoke(messages: List<IMMessage>) {
        // The work runs in viewModelScope, so it is cancelled once the view model is cleared.
        model.viewModelScope.launch {
            RegistMessagesAction(model, messages).invoke()
        }
    }
}

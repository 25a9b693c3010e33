/*
 * Suspending action that passes a received IMMessage list to the view model's putClassifyData with
 * mode 1.
 */
package com.selmetia.imlib.viewmodel

import com.netease.nimlib.sdk.msg.model.IMMessage

internal class RegistMessagesAction(
    private val model: ChatRoomViewModel,
    private val messages: List<IMMessage>
) {

    suspend fun invoke() {
        model.putClassifyData(messages, 1)
    }
}

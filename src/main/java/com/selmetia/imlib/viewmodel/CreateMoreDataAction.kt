package com.selmetia.imlib.viewmodel

import com.selmetia.imlib.model.message.ITzMessage

internal class CreateMoreDataAction(
    private val model: ChatRoomViewModel,
    private val message: ITzMessage
) {

    /**
     * Does nothing when the message carries no imMessage or the query fails; otherwise fetches data
     * and classifies it under mode 2.
     */
    suspend fun invoke() {
        val msg = message.imMessage
        if (msg == null) {
            return
        }
        val list = model.getOlderData(msg) ?: return
        model.putClassifyData(list, 2)
    }
}

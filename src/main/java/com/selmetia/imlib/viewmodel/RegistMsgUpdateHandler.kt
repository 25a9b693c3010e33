/*
 * Converts each IMMessage in a batch with the MIX_MESSAGE type and posts the result as the whole
 * session list, replacing earlier entries.
 */
package com.selmetia.imlib.viewmodel

import com.netease.nimlib.sdk.msg.model.IMMessage
import com.selmetia.imlib.api.convertMessageImpl
import com.selmetia.imlib.model.other.IMSubscribeEnum

internal class RegistMsgUpdateHandler(private val model: ChatRoomViewModel) : (List<IMMessage>) -> Unit {
    override fun invoke(it: List<IMMessage>) {
        model.sessionMessage.postValue(it.map { item -> convertMessageImpl(item, IMSubscribeEnum.MIX_MESSAGE) })
    }
}

/*
 * Relays each list of updated messages from the SDK observer, as received, to the emit function.
 */
package com.selmetia.imlib.api

import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.model.IMMessage

internal class MessageUpdateObserver(private val emit: (List<IMMessage>) -> Unit) : Observer<List<IMMessage>> {
    override fun onEvent(param: List<IMMessage>) {
        emit(param)
    }
}

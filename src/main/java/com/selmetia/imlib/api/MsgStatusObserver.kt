/*
 * Forwards every message status change from the SDK observer unchanged to the emit function.
 */
package com.selmetia.imlib.api

import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.model.IMMessage

internal class MsgStatusObserver(private val emit: (IMMessage) -> Unit) : Observer<IMMessage> {
    override fun onEvent(param: IMMessage) {
        emit(param)
    }
}

/*
 * Passes every incoming system message from the SDK observer directly to the emit function.
 */
package com.selmetia.imlib.api

import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.model.SystemMessage

internal class SystemMessageObserver(private val emit: (SystemMessage) -> Unit) : Observer<SystemMessage> {
    override fun onEvent(param: SystemMessage) {
        emit(param)
    }
}

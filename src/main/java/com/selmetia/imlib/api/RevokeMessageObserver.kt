/*
 * Forwards each message revoke notification from the SDK observer, unchanged, to the supplied emit
 * function.
 */
package com.selmetia.imlib.api

import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification

internal class RevokeMessageObserver(private val emit: (RevokeMsgNotification) -> Unit) : Observer<RevokeMsgNotification> {
    override fun onEvent(param: RevokeMsgNotification) {
        emit(param)
    }
}

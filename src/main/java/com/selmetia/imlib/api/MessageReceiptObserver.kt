/*
 * Passes each batch of message receipts from the SDK observer unchanged to the emit function.
 */
package com.selmetia.imlib.api

import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.model.MessageReceipt

internal class MessageReceiptObserver(private val emit: (List<MessageReceipt>) -> Unit) : Observer<List<MessageReceipt>> {
    override fun onEvent(param: List<MessageReceipt>) {
        emit(param)
    }
}

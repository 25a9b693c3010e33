/*
 * Adapts the SDK's attachment progress observer by handing each progress event, unchanged, to the
 * emit function.
 */
package com.selmetia.imlib.api

import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.msg.model.AttachmentProgress

internal class AttachmentProgressObserver(private val emit: (AttachmentProgress) -> Unit) : Observer<AttachmentProgress> {
    override fun onEvent(param: AttachmentProgress) {
        emit(param)
    }
}

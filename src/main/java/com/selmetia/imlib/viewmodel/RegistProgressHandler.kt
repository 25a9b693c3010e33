/*
 * Copies each SDK attachment progress update's uuid, transferred and total into the library's
 * AttachmentProgress and posts it to the model's progress.
 */
package com.selmetia.imlib.viewmodel

import com.netease.nimlib.sdk.msg.model.AttachmentProgress

private class RegistProgressHandler(private val model: ChatRoomViewModel) : (AttachmentProgress) -> Unit {
    override fun invoke(it: AttachmentProgress) {
        model.progress.postValue(com.selmetia.imlib.model.other.AttachmentProgress(it.uuid, it.transferred, it.total))
    }
}

/*
 * Receipt callback: takes the newest receipt time, and only when it is later than the stored
 * revoke value, posts it and restarts the revoke job.
 */
package com.selmetia.imlib.viewmodel

import com.netease.nimlib.sdk.msg.model.MessageReceipt

internal class RegistReceiptHandler(
    private val model: ChatRoomViewModel
) : (List<MessageReceipt>) -> Unit {

    override fun invoke(receipts: List<MessageReceipt>) {
        // Starting at 0 means an empty list leaves now at 0 and nothing changes; times 5 and 9
        // give 9.
        var now = 0L
        receipts.forEach {
            val current = it.time
            if (current > now) {
                now = current
            }
        }
        val old = model.revoke.value ?: 0L
        if (old < now) {
            model.revoke.postValue(now)
            val job = model.revokeJob
            job?.let {
                if (job.isActive) {
                    job.cancel()
                }
            }
            model.startRevokeJob()
        }
    }
}

/*
 * Stores a file transfer's percentage in both the receive and send file item caches under the
 * message uuid. If that uuid is found in the message list, it then refreshes the matching adapter
 * row on the main thread.
 */
package com.tz.imkit

import com.selmetia.imlib.model.message.ITzMessage
import com.selmetia.imlib.model.other.AttachmentProgress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun onAttachmentProgress1(activity: ChatRoomActivity, progress: AttachmentProgress) {
    val uuid = progress?.uuid ?: return
    ChatRoomActivity.receiveFileItemOf(activity).progressCache[uuid] =
        (progress.transferred.toFloat() / progress.total * 100).toInt()
    ChatRoomActivity.sendFileItemOf(activity).progressCache[uuid] =
        (progress.transferred.toFloat() / progress.total * 100).toInt()
    val index = ChatRoomActivity.getMsgList(activity)
        ?.indexOfFirst { (it as? ITzMessage)?.uuid == progress.uuid } ?: -1
    index.takeIf { it != -1 }?.let {
        withContext(Dispatchers.Main) {
            ChatRoomActivity.adapterOf(activity).notifyItemChanged(it)
        }
    }
}

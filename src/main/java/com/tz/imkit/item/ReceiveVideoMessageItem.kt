/*
 * Renders a received video message in the chat list. It binds the play-status view, sizes the
 * thumbnail from the video's dimensions, and shows it from the local thumbnail path or else the
 * URL. Tapping the thumbnail either starts an attachment download through the injected controller
 * or previews the local video.
 */
package com.tz.imkit.item

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import app.chat.item.BaseMessageItem
import com.tz.image_picker.SelectImageApi
import com.tz.imkit.R
import app.view2.setSize
import com.tz.imkit.view.MsgPlayView
import com.tz.toastlib.TzToastApi
import com.selmetia.imlib.api.IMControllerApi
import com.selmetia.imlib.model.message.AttachStatus
import com.selmetia.imlib.model.message.ReceiveVideoMessage
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class ReceiveVideoMessageItem(controll: IMControllerApi) : BaseMessageItem<ReceiveVideoMessage>(), SelectImageApi, TzToastApi {

    private val controller = controll

    override fun bindContent(item: View?, index: Int, data: ReceiveVideoMessage) {
        item?.findViewById<MsgPlayView>(R.id.item_chat_room_video_play)?.run {
            setStatus(data)
        }
        item?.findViewById<AppCompatImageView>(R.id.item_chat_room_video_msg_iv)?.let {
            // If either dimension is missing, the thumbnail is not sized, shown or made clickable.
            if (data.width == null || data.height == null) return@let
            //角设置imageView的大小
            if (data.width!! > data.height!!) {
                // Landscape: the width is capped at 200 and the height is scaled to match, with a
                // floor of 100. For example, 400x300 gives 200x150, and 400x100 gives 200x50,
                // raised to 200x100.
                val width = data.width!!.coerceAtMost(200)
                val height = (data.height!!.toFloat() / data.width!! * width).toInt()
                val h = if (height >= 100) height else 100
                it.setSize(width, h)
            } else {
                // Portrait or square: the height is capped at 180 and the width is scaled, with a
                // floor of 100. For example, 300x600 gives 90x180, raised to 100x180.
                val height = data.height!!.coerceAtMost(180)
                val width = (data.width!!.toFloat() / data.height!! * height).toInt()
                val w = if (width >= 100) width else 100
                it.setSize(w, height)
            }

            it.display(data.thumbPath ?: data.thumbUrl)

            it.setOnClickListener { view -> handleClick(data, this, view) }
        }
    }

    override fun createContent2(context: Context): View {
        return View.inflate(context, R.layout.item_chat_room_video_msg, null).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    private fun handleClick(data: ReceiveVideoMessage, item: ReceiveVideoMessageItem, view: View) {
        // Taps are ignored while the attachment is transferring.
        if (data.attachStatus != AttachStatus.TRANSFERRING) {
            // With no local path, any other status starts a download.
            if (data.path == null) {
                GlobalScope.launch {
                    item.controller.downloadAttachment(data)
                }
            } else if (data.attachStatus == AttachStatus.TRANSFERRED) {
                item.previewVideo(data.path!!)
            }
        }
    }

}

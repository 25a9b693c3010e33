/*
 * Renders an outgoing video message in the chat list by sizing its thumbnail within fixed bounds,
 * showing the best available image, and wiring long press to the popup menu and taps to
 * downloading or cache clearing. bindContent first hands the message to MsgPlayView so the play,
 * loading or download icon reflects the attachment state. It then sizes the image, and the click
 * handler branches on whether a local file exists and on the transfer status.
 */
package com.tz.imkit.item

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import app.chat.item.BaseMsgItem
import com.tz.image_picker.SelectImageApi
import com.tz.imkit.R
import app.view2.setSize
import com.blankj.utilcode.util.ConvertUtils
import com.tz.imkit.view.MsgPlayView
import com.selmetia.imlib.api.IMControllerApi
import com.selmetia.imlib.model.message.AttachStatus
import com.selmetia.imlib.model.message.SendVideoMessage
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SendVideoMessageItem(controll: IMControllerApi): BaseMsgItem<SendVideoMessage>(controll), SelectImageApi
{
    override fun calcSelfPopupOffset(thumbnailWidth: Int, thumbnailHeight: Int): Pair<Int, Int>
    {
        // x centres a 63dp popup over the thumbnail, and y lifts it by the thumbnail height plus
        // 10px plus 40dp; for example, a 300px-wide thumbnail with dp2px(63)=189 gives x=55.
        return (thumbnailWidth - ConvertUtils.dp2px(63f)) / 2 to -thumbnailHeight - 10 - ConvertUtils.dp2px(40f)
    }

    override fun bindContent(item: View?, index: Int, data: SendVideoMessage)
    {
        // This runs before the null checks, so the status icon updates even when the size or views
        // are missing.
        item?.findViewById<MsgPlayView>(R.id.item_chat_room_video_play)?.setStatus(data)
        val iv = item?.findViewById<AppCompatImageView>(R.id.item_chat_room_video_msg_iv)
        val w = data.width
        val h = data.height
        // If any of these is null, the item gets no sizing, image or listeners.
        if (item == null || iv == null || w == null || h == null) return
        // Cap the longer side and keep the shorter side at least 100
        if (w > h)
        {
            val maxWidth = 200
            val finalWidth = w.coerceAtMost(maxWidth)
            // For example, w=400 and h=100 give a width of 200 and a height of 50, which is raised
            // to 100, so the aspect ratio is not kept once the minimum applies.
            val finalHeight = ((h.toFloat() / w) * finalWidth).toInt()
            iv.setSize(finalWidth, if (finalHeight >= 100) finalHeight else 100)
        }
        else
        {
            val maxHeight = 180
            val finalHeight = h.coerceAtMost(maxHeight)
            // For example, w=90 and h=360 give a height of 180 and a width of 45, which is raised
            // to 100.
            val finalWidth = ((w.toFloat() / h) * finalHeight).toInt()
            iv.setSize(if (finalWidth >= 100) finalWidth else 100, finalHeight)
        }
        // The local video file is preferred, then the local thumbnail, then the remote thumbnail
        // URL.
        val path = data.path ?: data.thumbPath ?: data.thumbUrl
        iv.display(path)
        iv.setOnLongClickListener {
            iv.showPopupMenu(item, data)
            true
        }
        iv.setOnClickListener {
            // Taps are ignored while a transfer is running.
            if (data.attachStatus == AttachStatus.TRANSFERRING) return@setOnClickListener
            // Fetch the video first when it is not stored locally yet
            if (data.path == null)
            {
                // The download runs in a coroutine, so the click handler returns at once.
                GlobalScope.launch {
                    controll.downloadAttachment(data)
                }
            } else
            {
                // Only a finished transfer with a local path reaches clearCache.
                if (data.attachStatus == AttachStatus.TRANSFERRED)
                {
                    clearCache(data.path!!)
                }
            }
        }
    }

    override fun createContent(context: Context): View
    {
        val view = View.inflate(context, R.layout.item_chat_room_video_msg, null)
        // Inflating with a null parent gives the root no layout params, so wrap_content is set
        // here.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return view
    }

}

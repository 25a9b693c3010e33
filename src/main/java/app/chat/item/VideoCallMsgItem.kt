/*
 * Renders a call-record bubble for a sent custom message. The avatar comes from the extend bean's
 * head image. An icon on the right of the text shows voice when callType is 1 and video otherwise.
 * The text depends on status: 2 shows the formatted call duration, while 1, 3, 4 and 5 map to
 * fixed cancelled, refused, no-answer and busy texts. Any other status shows the call-ended text.
 */
package app.chat.item

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.chat.R
import app.call.util.DurationFormatter
import app.view2.scaleWidth
import app.glide.ImageLoader
import com.tz.dazzle.Item
import com.tz.imkit.item.coustommsg.VideoCallCustomOutInfo
import com.selmetia.imlib.model.message.ReceiveCustomMessage

/**
 * <p>
 * 自定义消息(视频通话)-自己(右边)发出的
 * </p>
 **/
class VideoCallMsgItem : Item<VideoCallCustomOutInfo>(), ImageLoader {

    var message: ReceiveCustomMessage? = null

    override fun createView(context: Context): View {
        return LayoutInflater.from(context).inflate(
            R.layout.item_chat_room_custom_call_text_out_msg, null
        ).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun bindView(convertView: View?, position: Int, info: VideoCallCustomOutInfo) {
        convertView?.findViewById<AppCompatImageView?>(R.id.item_base_msg_head_ic)?.let {
            it.display(info.getExtendBean()?.getHeadImg())
        }
        // With no extend bean only the avatar step runs. The text view keeps whatever an earlier
        // bind put there.
        if (info.getExtendBean() != null) {
            val drwImgId =
                if (info.getExtendBean().callType == 1)
                    R.drawable.ic_voice_black
                else R.drawable.ic_video_black_right

            val tips = when {
                info.getExtendBean().status == 2 ->
                    "通话时长 " + DurationFormatter.formatDuration(info.getExtendBean().callTime * 1000L)
                info.getExtendBean().status == 1 -> "已取消 "
                info.getExtendBean().status == 3 -> "已拒绝 "
                info.getExtendBean().status == 4 -> "对方无应答 "
                info.getExtendBean().status == 5 -> "忙线中 "
                else -> "通话结束 "
            }

            // Padding, height limit and text size are reset on each bind, like the text message
            // bubble.
            convertView?.findViewById<AppCompatTextView>(R.id.item_chat_room_tv)?.run {
                setPadding(
                    scaleWidth(12),
                    scaleWidth(8),
                    scaleWidth(12), scaleWidth(8)
                )
                maxHeight = scaleWidth(246)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(14).toFloat())
                text = tips
            }

            convertView?.findViewById<AppCompatTextView?>(R.id.item_chat_room_tv)?.apply {
                // If ctx or its resources are null, dwn is null and the right-hand drawable is
                // cleared.
                val dwn = ctx?.resources?.getDrawable(drwImgId)
                dwn?.setBounds(0, 0, dwn.minimumWidth, dwn.minimumHeight)
                setCompoundDrawablesWithIntrinsicBounds(null, null, dwn, null)
            }
        }

    }
}

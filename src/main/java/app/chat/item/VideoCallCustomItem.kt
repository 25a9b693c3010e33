/*
 * Shows an incoming call record as a row with an avatar and a text bubble. The bubble has a voice
 * or video icon and a label chosen by the call status. The avatar comes from extendBean.headImg.
 * The icon and label are only set when extendBean is non-null.
 */
package app.chat.item

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.glide.ImageLoader
import app.chat.kit.R
import app.call.util.DurationFormatter
import app.view2.scaleWidth
import com.tz.dazzle.Item
import com.tz.imkit.item.coustommsg.VideoCallCustomInInfo
import com.selmetia.imlib.model.message.ReceiveCustomMessage

class VideoCallCustomItem: Item<VideoCallCustomInInfo>(), ImageLoader {


    var receiveMessage: ReceiveCustomMessage? =null

    override fun createView(context: Context): View {
        return LayoutInflater.from(context).inflate(R.layout.item_chat_room_custom_call_text_in_msg, null).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun bindView(v: View?, position: Int, data: VideoCallCustomInInfo) {
        v?.let {
            // A missing avatar view is skipped. A null extendBean still calls display, with a null
            // image.
            val imageView = it.findViewById<AppCompatImageView>(R.id.item_base_msg_head_ic)
            if(imageView != null){
                imageView.display(data.extendBean?.headImg)
            }
        }

        if(data.extendBean != null){
            // Only callType 1 picks the voice icon; any other value gets the video icon.
            val id = if (data.extendBean.callType == 1)   R.mipmap.ic_voice_black else R.mipmap.ic_video_black_left
            // Status 2 formats callTime as seconds, so 75 becomes 75000 ms for DurationFormatter.
            // Statuses 1, 3, 4 and 5 have fixed labels, and any other value shows 通话结束.
            val str = if(data.extendBean.status == 2) {
                "通话时长 ${DurationFormatter.formatDuration(data.extendBean.callTime * 1000L)}"
            }else if(data.extendBean.status == 1) "已取消 "
            else if(data.extendBean.status == 3) "对方已拒绝 "
            else if(data.extendBean.status == 4) "对方已取消 "
            else if(data.extendBean.status == 5) "对方忙线中 " else "通话结束 "

            v?.findViewById<AppCompatTextView>(R.id.item_chat_room_tv)?.apply {
                // Padding, max height and text size are all scaled from the same base values, so
                // they keep their proportions across screens.
                setPadding(scaleWidth(12),scaleWidth(8),scaleWidth(12),scaleWidth(8))
                maxHeight = scaleWidth(246)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(14).toFloat())
                text = str
            }
            // If ctx is null no drawable is loaded. The call below then passes null and clears the
            // left icon.
            val drawableMore: Drawable? = ctx?.resources?.getDrawable(id)
            drawableMore?.setBounds(0, 0, drawableMore.minimumWidth, drawableMore.minimumHeight)
            v?.findViewById<AppCompatTextView>(R.id.item_chat_room_tv)?.setCompoundDrawablesWithIntrinsicBounds(drawableMore, null, null, null)


        }
    }


}

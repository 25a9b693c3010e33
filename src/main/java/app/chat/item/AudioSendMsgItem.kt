/*
 * Renders an outgoing audio message as a wrap-content bubble. Its MsgAudioView shows the message
 * status and opens the popup menu on long press. The class also supplies the offset that positions
 * that popup over the bubble.
 */
package app.chat.item

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.chat.R
import com.blankj.utilcode.util.ConvertUtils
import com.tz.imkit.view.MsgAudioView
import com.selmetia.imlib.api.IMControllerApi
import com.selmetia.imlib.model.message.SendAudioMessage

class AudioSendMsgItem(controll: IMControllerApi) : BaseMsgItem<SendAudioMessage>(controll) {

    override fun createContent(context: Context): View {
        val view = View.inflate(context, R.layout.item_chat_room_audio_out_msg, null)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return view
    }

    override fun bindContent(convertView: View?, position: Int, info: SendAudioMessage) {
        convertView?.findViewById<MsgAudioView>(R.id.chat_room_audio_iv)
            ?.setStatus(info, position)
        convertView?.findViewById<MsgAudioView?>(R.id.chat_room_audio_iv)
            ?.apply {
                setOnLongClickListener {
                    showPopupMenu(convertView, info)
                    return@setOnLongClickListener true
                }
            }
    }

    override fun calcSelfPopupOffset(width: Int, offsetY: Int): Pair<Int, Int> {
        // Centres a popup 63dp wide over the bubble. For example, width 300 and dp2px(63) = 189
        // give (300 - 189) / 2 = 55.
        val aX = (width - ConvertUtils.dp2px(63f)) / 2
        // Moves the popup up by offsetY, a further 40dp and 10 more pixels, so it sits above the
        // bubble.
        val aY = -offsetY - ConvertUtils.dp2px(40f) - 10
        return Pair(aX, aY)
    }
}

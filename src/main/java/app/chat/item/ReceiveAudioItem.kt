/*
 * Binds received audio messages by filling a wrap-content audio view, which BaseMessageItem places
 * in the row.
 */
package app.chat.item

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.chat.kit.R
import com.tz.imkit.view.MsgAudioView
import com.selmetia.imlib.model.message.ReceiveAudioMessage

class ReceiveAudioItem: BaseMessageItem<ReceiveAudioMessage>() {
    /**
     * The safe calls skip binding when the view or the MsgAudioView is missing. The position is
     * passed along with the message.
     */
    override fun bindContent(v: View?, position: Int, data: ReceiveAudioMessage) {
        v?.let {
            it.findViewById<MsgAudioView>(R.id.chat_room_audio_iv)?.setStatus(data, position)
        }
    }

    /**
     * Both layout params are WRAP_CONTENT, so the audio content takes only its own size.
     */
    override fun createContent2(context: Context): View {
        val contentView = View.inflate(context, R.layout.item_chat_room_audio_msg, null)
        contentView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return contentView
    }

}

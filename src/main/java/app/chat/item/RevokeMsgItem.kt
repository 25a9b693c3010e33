/*
 * Shows a revoke notice, normally using the message's own hint. An incoming one-to-one message
 * whose trimmed hint equals the fixed "撤回了一条消息" text instead gets "对方" prefixed to it.
 */
package app.chat.item

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.chat.R
import com.tz.dazzle.Item
import com.selmetia.imlib.model.message.MsgDirection
import com.selmetia.imlib.model.message.RevokeMessage
import com.selmetia.imlib.model.session.SessionType

class RevokeMsgItem : Item<RevokeMessage>() {

    override fun createView(context: Context): View {
        return View.inflate(context, R.layout.item_revoke_msg, null)
    }

    @SuppressLint("SetTextI18n")
    override fun bindView(convertView: View?, position: Int, info: RevokeMessage) {
        if (info.direct == MsgDirection.IN &&
            info.sessionType == SessionType.P2P &&
            info.revokeHint.trim().toString() == ("撤回了一条消息")
        ) {
            convertView?.findViewById<AppCompatTextView>(R.id.item_revoke_msg_tv)?.text =
                "对方" + info.revokeHint.trim().toString()
            return
        }

        // Every other case, including outgoing and group messages, shows the hint untrimmed.
        convertView?.findViewById<AppCompatTextView>(R.id.item_revoke_msg_tv)?.text = info.revokeHint
    }
}

/*
 * Shows a received text message in a wrap-content bubble. Padding, maximum height and text size
 * are scaled through scaleWidth, links in the content are made clickable, and the long-press menu
 * is attached.
 */
package app.chat.item

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import app.chat.R
import app.view2.link.ClickableLinkMethod
import app.view2.scaleWidth
import app.view2.text.TextLinkifier
import app.context.AppContextHost
import com.selmetia.imlib.model.message.ReceiveTextMessage

class TextMsgItem : BaseMessageItem<ReceiveTextMessage>() {

    override fun createContent2(context: Context): View {
        val view = View.inflate(ctx, R.layout.item_chat_room_text_msg, null)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return view
    }

    override fun bindContent(convertView: View?, position: Int, info: ReceiveTextMessage) {
        convertView?.apply {
            findViewById<AppCompatTextView?>(R.id.item_chat_room_tv)?.let { tv ->
                with(tv) {
                    // These values are set on every bind, so the bubble's padding, height limit
                    // and text size do not depend on the layout file.
                    setPadding(scaleWidth(12), scaleWidth(10), scaleWidth(12), scaleWidth(10))
                    maxHeight = scaleWidth(246)
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(14).toFloat())

                    // Link spans are created from the content with the app context.
                    // ClickableLinkMethod is set afterwards so those spans respond to taps.
                    TextLinkifier.linkify(AppContextHost.instance()?.ctx, this, info.content, 0)
                    movementMethod = ClickableLinkMethod()
                    // Attaches the message menu to the text view itself, so long-pressing the text
                    // opens it.
                    setLongClickMenu(this, info)
                }
            }
        }
    }
}

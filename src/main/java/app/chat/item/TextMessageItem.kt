/*
 * Renders a text message in the chat row. It scales the padding, the height limit and the text
 * size with scaleWidth, makes links in the content clickable, and opens the popup menu on long
 * press.
 */
package app.chat.item

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import app.context.AppContextHost
import app.view2.R
import app.view2.link.ClickableLinkMethod
import app.view2.scaleWidth
import app.view2.text.TextLinkifier
import com.blankj.utilcode.util.ConvertUtils
import com.selmetia.imlib.api.IMControllerApi
import com.selmetia.imlib.model.message.SendTextMessage

internal class TextMessageItem(controll: IMControllerApi) :
    BaseMsgItem<SendTextMessage>(controll) {

    /**
     * Centres a span twice 62dp wide: at density 2, a 300px view gives x = (300-248)/2 = 26. The
     * vertical lift matches the other rows.
     */
    public override fun calcSelfPopupOffset(popupWidth: Int, popupHeight: Int): Pair<Int, Int> {
        val horizontalOffsetPx = (popupWidth - ConvertUtils.dp2px(62f) * 2) / 2
        val verticalOffsetPx = -popupHeight - 10 - ConvertUtils.dp2px(40f)
        return Pair(horizontalOffsetPx, verticalOffsetPx)
    }

    override fun bindContent(convertView: View?, itemPosition: Int, item: SendTextMessage) {
        convertView?.let { view ->
            view.findViewById<AppCompatTextView>(R.id.item_chat_room_tv)?.let { textView ->
                textView.setPadding(
                    textView.scaleWidth(12),
                    textView.scaleWidth(10),
                    textView.scaleWidth(12),
                    textView.scaleWidth(10)
                )
                textView.maxHeight = textView.scaleWidth(246)
                // scaleWidth(14) is applied as a raw pixel size, so the text does not follow the
                // system font scale.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.scaleWidth(14).toFloat())
                textView.setOnLongClickListener {
                    textView.showPopupMenu(view, item)
                    true
                }
                // Linkify gets the application context from AppContextHost, which may be null.
                // ClickableLinkMethod is then set so that taps on the generated links are handled.
                TextLinkifier.linkify(AppContextHost.instance?.ctx, textView, item.content, 0)
                textView.movementMethod = ClickableLinkMethod()
            }
        }
    }

    override fun createContent(context: Context): View {
        return View.inflate(ctx, R.layout.item_chat_room_text_msg, null)
            .apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
    }
}

/*
 * Shows a custom tip message as centred text. Everything from the first "http" to the end of the
 * text becomes one clickable blue link.
 */
package app.chat.item

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.chat.kit.R
import app.chat.kit.span.LinkSpan
import com.tz.dazzle.Item
import com.tz.imkit.item.coustommsg.ImCustomTextInfo
import com.selmetia.imlib.model.message.ReceiveCustomMessage

class CustomTextItem: Item<ImCustomTextInfo>() {

    var receiveMessage: ReceiveCustomMessage? =null

    /**
     * An empty text returns early and leaves whatever the view already shows. A null textView
     * changes nothing.
     */
    private fun setTextWithLinks(textView: TextView?, text: String) {
        if (TextUtils.isEmpty(text)) return
        if (text.contains("http")) {
            val startIndex = text.indexOf("http")
            val endIndex = text.length
            val url = text.substring(startIndex, endIndex)
            val spanStr = SpannableString(text)
            val linkSpan = LinkSpan(url, textView?.context, true)
            spanStr.setSpan(
                linkSpan,
                startIndex,
                endIndex,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            spanStr.setSpan(
                ForegroundColorSpan(Color.parseColor("#456EFF")),
                startIndex,
                endIndex,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            textView?.text = spanStr
            // LinkMovementMethod is what lets the LinkSpan receive taps. Without it the span would
            // be coloured but not clickable.
            textView?.movementMethod = LinkMovementMethod.getInstance()

        } else {
            textView?.text = text
        }
    }

    override fun createView(context: Context): View {
        return LayoutInflater.from(context).inflate(R.layout.item_chat_room_custom_text_msg, null).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun bindView(v: View?, position: Int, data: ImCustomTextInfo) {
        v?.run {
            val textView = findViewById<TextView>(R.id.tv_tip_center)
            // data.message is passed to the centred tip view tv_tip_center on each bind.
            setTextWithLinks(textView, data.message)
        }
    }


}

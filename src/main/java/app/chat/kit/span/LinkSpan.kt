/*
 * A clickable text span that starts a view intent for its url when tapped and draws the link with
 * or without an underline, as asked.
 */
package app.chat.kit.span

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * 文字里的链接：点击用浏览器打开 url；underline 决定是否加下划线
 */
class LinkSpan(private val url: String, private val context: Context?, private val underline: Boolean) : ClickableSpan() {

    override fun onClick(widget: View) {
        val ctx = context ?: widget.context
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (ctx !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            ctx.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // 没有能打开链接的应用
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // super applies the paint's link colour and underline, and the next line then overrides
        // only the underline.
        super.updateDrawState(ds)
        ds.isUnderlineText = underline
    }
}

/*
 * Handles taps on URLSpans in a message by opening the span's URL with ACTION_VIEW.
 */
package app.view2.link

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.style.URLSpan
import android.widget.TextView
import app.view2.UrlClickMovement

/**
 * 消息里的链接：点击后用浏览器打开
 */
class ClickableLinkMethod : UrlClickMovement() {
    override fun onUrlClick(context: Context, widget: TextView, urlSpan: URLSpan): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlSpan.url))
        // Starting an activity from a non-Activity context needs NEW_TASK; without it, Android
        // throws.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // When no app can open the URL, this returns false instead of crashing.
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}

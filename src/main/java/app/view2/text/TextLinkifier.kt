/*
 * Marks web addresses with URLSpans found by Patterns.WEB_URL. It works either over a whole
 * message for display or over only the edited words of an input box.
 */
package app.view2.text

import android.content.Context
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.URLSpan
import android.util.Patterns
import android.widget.TextView

/**
 * 聊天文字的格式：网址标成链接（URLSpan，点击由 ClickableLinkMethod 处理），表情按文字显示
 */
object TextLinkifier {

    /**
     * 显示一条消息的文字；align 是表情图片的对齐方式，表情按文字显示时不用
     */
    fun linkify(context: Context?, textView: TextView, text: String?, align: Int) {
        val spannable = SpannableString(text ?: "")
        markUrls(spannable, 0, spannable.length)
        textView.text = spannable
    }

    /**
     * 输入框改动后，只重看刚输入或粘贴的 start 起 count 个字符所在的那几个词
     */
    fun format(context: Context?, editable: Editable?, start: Int, count: Int) {
        editable ?: return
        var from = start.coerceIn(0, editable.length)
        var to = (start + count).coerceIn(from, editable.length)
        while (from > 0 && !editable[from - 1].isWhitespace()) from--
        while (to < editable.length && !editable[to].isWhitespace()) to++
        editable.getSpans(from, to, URLSpan::class.java).forEach { editable.removeSpan(it) }
        markUrls(editable, from, to)
    }

    private fun markUrls(text: Spannable, from: Int, to: Int) {
        // The match runs on a subsequence, so its offsets are shifted by from when the span is
        // set.
        val matcher = Patterns.WEB_URL.matcher(text.subSequence(from, to))
        while (matcher.find()) {
            val url = matcher.group()
            val target = if (url.contains("://")) url else "http://$url"
            text.setSpan(URLSpan(target), from + matcher.start(), from + matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}

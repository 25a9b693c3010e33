/*
 * Handles touches on a TextView's links and treats a press released within 500 ms over a URLSpan
 * as a click for the subclass's onUrlClick. A down event records the press time. An up or cancel
 * event measures the press length and hit-tests the text layout. Other events go to
 * LinkMovementMethod.
 */
package app.view2

import android.content.Context
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView
import app.context.asActivityWrapper
import app.log.Logger

/**
 * 自定义链接点击列表事件
 * 需要重写onUrlClick方法，当点击链接的时候回调
 */
abstract class UrlClickMovement : LinkMovementMethod(), Logger {
    private var lastDownTime: Long = 0
    /**
     * Holds the length of the last press in ms and is updated on every up or cancel, so onUrlClick
     * can read it.
     */
    var clickDuration: Long = 0L
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            lastDownTime = System.currentTimeMillis()
        }
        // Up and cancel never reach super, so the base link handling does not run for them.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            clickDuration = System.currentTimeMillis() - lastDownTime
            // Example: down at 1000 ms and up at 1400 ms gives 400, which counts as a click. Up at
            // 1600 ms gives 600, which returns false.
            if (clickDuration <= 500) {
                var x = event.x.toInt()
                var y = event.y.toInt()
                // Converts the touch point into layout coordinates by removing padding and adding
                // the scroll offset.
                x -= widget.totalPaddingLeft
                y -= widget.totalPaddingTop
                x += widget.scrollX
                y += widget.scrollY
                val layout = widget.layout
                val line = layout.getLineForVertical(y)
                val offset = layout.getOffsetForHorizontal(line, x.toFloat())
                val links = buffer.getSpans(offset, offset, ClickableSpan::class.java)
                if (links.isNotEmpty()) {
                    // Only the first span at the touched offset is checked, and a ClickableSpan
                    // that is not a URLSpan is ignored.
                    val link = links[0]
                    // A cancel event can pass the checks above but never fires a click.
                    if (event.action == MotionEvent.ACTION_UP) {
                        if (link is URLSpan) {
                            // Prefers the wrapper's original context and falls back to the
                            // widget's own context.
                            val context = (widget.context.asActivityWrapper?.oldContext
                                ?: widget.context)
                            return onUrlClick(context, widget, link)
                        }
                    }
                }
            }
        } else {
            // Down and move events land here too; for down, the press time is recorded first.
            return super.onTouchEvent(widget, buffer, event)
        }
        // Returns false for any up or cancel that did not reach onUrlClick.
        return false
    }

    abstract fun onUrlClick(context: Context, widget: TextView, urlSpan: URLSpan): Boolean
}

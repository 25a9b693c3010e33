/*
 * Shows a "load more" row whose view spins while it is attached to a window, and asks the message
 * to load more whenever the row is bound. The animator is a local variable in createView. The
 * attach-state listeners capture it and share it, so each listener ends the same running animation
 * before another one starts.
 */
package app.chat.item

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import androidx.core.view.ViewCompat
import app.chat.kit.R
import com.tz.dazzle.Item
import com.tz.imkit.rotation
import com.selmetia.imlib.model.message.LoadMoreMessage

class LoadMoreItem : Item<LoadMoreMessage>() {

    override fun createView(context: Context): View {
        val v = View.inflate(context, R.layout.item_load_more_msg, null)
        // Holds the current rotation animator for this one inflated view. The listeners below set
        // and end it.
        var animation: ValueAnimator? = null
        // A view from View.inflate with a null parent has no window yet. So this check normally
        // fails and the listener in the else branch is what starts the spin.
        if (ViewCompat.isAttachedToWindow(v)) {
            if (animation?.let { it.isRunning } == true) {
                animation?.end()
            }
            // Rotates from 0 to 360 with time 1000 and an infinite repeat count, so it runs until
            // ended.
            animation = v.rotation(0f, 360f, time = 1000, rCount = ValueAnimator.INFINITE)
        } else {
            v.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Kept registered so the animation starts again on every attach.
                    if (animation?.let { it.isRunning } == true) {
                        animation?.end()
                    }
                    animation = v.rotation(0f, 360f, time = 1000, rCount = ValueAnimator.INFINITE)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    // Ends the spin when the view leaves the window. The next attach creates a
                    // fresh animator.
                    if (animation?.let { it.isRunning } == true) {
                        animation?.end()
                    }
                }
            })
        }
        // This check runs straight after inflation, so this second detach listener is only added
        // if the view was already attached; otherwise the listener above ends the animation.
        if (!ViewCompat.isAttachedToWindow(v)) {
            if (animation?.let { it.isRunning } == true) {
                animation?.end()
            }
        } else {
            v.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}
                override fun onViewDetachedFromWindow(v: View) {
                    v.removeOnAttachStateChangeListener(this)
                    if (animation?.let { it.isRunning } == true) {
                        animation?.end()
                    }
                }
            })
        }
        return v
    }

    override fun bindView(v: View?, position: Int, data: LoadMoreMessage) {
        // Runs on every bind, so each time this row is bound another load is requested.
        data.loadMore()
    }

}

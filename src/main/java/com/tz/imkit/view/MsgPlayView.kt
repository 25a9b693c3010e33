/*
 * Shows one of three icons for a file message's attachment: play when a local path exists, a
 * spinning loading icon while transferring, and a download icon otherwise. A single animator field
 * drives the spin and is ended when the state leaves transferring. The uuid of the last bound
 * message is recorded after every call.
 */
package com.tz.imkit.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.context.asActivityWrapper
import app.glide.ImageLoader
import com.tz.imkit.R
import com.tz.imkit.rotation
import com.selmetia.imlib.model.message.AttachStatus
import com.selmetia.imlib.model.message.FileMessage

class MsgPlayView : AppCompatImageView, ImageLoader
{
    private var animator: ValueAnimator? = null
    private var msgUuid: String? = null
    // Resolved on first use, this unwraps the activity wrapper's oldContext when there is one and
    // otherwise falls back to the view's own context.
    private val ctxLazy = lazy { context.asActivityWrapper?.oldContext ?: context }
    override val ctx: Context? get() = ctxLazy.value

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setStatus(msg: FileMessage)
    {
        // A local path wins over the status, so a message that has a path shows play even while it
        // is marked TRANSFERRING.
        if (msg.path != null)
        {
            display(R.drawable.chat_room_video_play)
            animator?.end()
        }
        else if (msg.attachStatus == AttachStatus.TRANSFERRING)
        {
            display(R.drawable.chat_room_video_loading)
            // The field is never reset after end(), so later transferring states reuse the
            // existing animator instead of building a new one.
            if (animator == null)
            {
                // Spin the loading icon endlessly while the attachment transfers
                animator = rotation(0f, 360f, time = 1000L, rCount = -1)
            }
        }
        else
        {
            display(R.drawable.chat_room_msg_video_download)
            animator?.end()
        }
        // This is set on every branch, after the icon is chosen.
        msgUuid = msg.uuid
    }
}

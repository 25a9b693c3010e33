/*
 * Bridges a Glide GIF load to a suspended coroutine. The GifDrawable resumes a Continuation of
 * plain Drawable. A failed load resumes it with a CancellationException instead, so awaiting code
 * must catch that exception.
 */
package app.glide

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 加载gif图片的处理
 */
internal class ContinuationGifTarget(
    private val continuation: Continuation<Drawable>
) : SimpleTarget<GifDrawable>() {
    override fun onResourceReady(
        resource: GifDrawable,
        transition: Transition<in GifDrawable>?
    ) {
        continuation.resume(resource)
    }
    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        continuation.resumeWithException(CancellationException())
    }
}

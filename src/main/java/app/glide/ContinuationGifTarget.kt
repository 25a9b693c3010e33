package app.glide

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.resource.gif.GifDrawable
import g.h.a.s.k.n_2
import g.h.a.s.l.f_2
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 加载gif图片的处理
 */
internal class ContinuationGifTarget(
    private val continuation: Continuation<Drawable>
) : n_2<GifDrawable>() {
    /**
     * A GifDrawable is a Drawable, so it can resume a Continuation<Drawable> directly.
     */
    override fun onResourceReady(
        resource: GifDrawable,
        transition: f_2<in GifDrawable>?
    ) {
        continuation.resume(resource)
    }
    /**
     * As with static images, failure surfaces as cancellation to the suspended caller.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        continuation.resumeWithException(CancellationException())
    }
}

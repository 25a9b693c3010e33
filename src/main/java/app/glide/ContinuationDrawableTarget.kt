package app.glide

import android.graphics.drawable.Drawable
import g.h.a.s.k.n_2
import g.h.a.s.l.f_2
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 用于suspend的图片加载
 */
internal class ContinuationDrawableTarget(
    private val continuation: Continuation<Drawable>)
    : n_2<Drawable>() {
    /**
     * Failure resumes with a CancellationException, so the awaiting coroutine sees it as cancelled
     * rather than a load error.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        continuation.resumeWithException(CancellationException())
    }
    override fun onResourceReady(
        resource: Drawable,
        transition: f_2<in Drawable>?
    ) {
        // Each load resumes the continuation once; a second callback on the same target would
        // throw.
        continuation.resume(resource)
    }
}

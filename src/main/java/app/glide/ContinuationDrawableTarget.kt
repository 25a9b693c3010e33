/*
 * Bridges a Glide drawable load to a suspended coroutine. Success resumes it with the drawable.
 * Failure resumes it with a CancellationException, so the awaiting caller gets an exception
 * instead of a null drawable.
 */
package app.glide

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 用于suspend的图片加载
 */
internal class ContinuationDrawableTarget(
    private val continuation: Continuation<Drawable>)
    : SimpleTarget<Drawable>() {
    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        continuation.resumeWithException(CancellationException())
    }
    override fun onResourceReady(
        resource: Drawable,
        transition: Transition<in Drawable>?
    ) {
        continuation.resume(resource)
    }
}

/*
 * Passes a Glide drawable load to one callback: the loaded drawable on success, or the error
 * drawable, possibly null, on failure.
 */
package app.glide

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 用于回调的图片加载
 */
internal class CallbackDrawableTarget(
    private val callback:(Drawable?)->Unit)
    : SimpleTarget<Drawable>() {
    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        callback(errorDrawable)
    }
    override fun onResourceReady(
        resource: Drawable,
        transition: Transition<in Drawable>?
    ) {
        callback(resource)
    }
}

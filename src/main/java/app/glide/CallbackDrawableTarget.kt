package app.glide

import android.graphics.drawable.Drawable
import g.h.a.s.k.n_2
import g.h.a.s.l.f_2

/**
 * 用于回调的图片加载
 */
internal class CallbackDrawableTarget(
    private val callback:(Drawable?)->Unit)
    : n_2<Drawable>() {
    /**
     * Failure passes the error drawable, which may be null, to the same callback used for success.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        callback(errorDrawable)
    }
    override fun onResourceReady(
        resource: Drawable,
        transition: f_2<in Drawable>?
    ) {
        callback(resource)
    }
}

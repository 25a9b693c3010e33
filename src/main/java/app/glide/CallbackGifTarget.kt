package app.glide

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.resource.gif.GifDrawable
import g.h.a.s.k.n_2
import g.h.a.s.l.f_2

/**
 * 加载gif图片的处理
 */
internal class CallbackGifTarget(
    private val callback:(Drawable?)->Unit)
    :n_2<GifDrawable>() {
    /**
     * Success and failure share one callback; failure passes the error drawable or null.
     */
    override fun onResourceReady(
        resource: GifDrawable,
        transition: f_2<in GifDrawable>?
    ) {
        callback(resource)
    }
    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        callback(errorDrawable)
    }
}

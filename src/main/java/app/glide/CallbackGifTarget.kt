/*
 * Passes a Glide GIF load to one callback. The loaded GifDrawable is passed as a plain Drawable,
 * and on failure the error drawable, possibly null, is passed instead.
 */
package app.glide

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 加载gif图片的处理
 */
internal class CallbackGifTarget(
    private val callback:(Drawable?)->Unit)
    :SimpleTarget<GifDrawable>() {
    override fun onResourceReady(
        resource: GifDrawable,
        transition: Transition<in GifDrawable>?
    ) {
        callback(resource)
    }
    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        callback(errorDrawable)
    }
}

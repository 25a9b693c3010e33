/*
 * Declares image loading in two styles for any source type: a suspend call that waits for the
 * Drawable, or a callback that receives it and may get null. The ImageView extensions load
 * straight into a view and add a placeholder, an error image and a corner radius in turn.
 */
package app.core.ui.support

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes

/**
 * 图片加载：取 Drawable（协程或回调，另有 GIF），或显示到 ImageView（占位图、错误图、圆角）
 */
interface ImageViewLoader {
    suspend fun <T> loadAwait(src: T): Drawable

    fun <T> loadInto(src: T, call: (d: Drawable?) -> Unit)

    suspend fun <T> loadGifAwait(src: T): Drawable

    fun <T> loadGifInto(src: T, call: (d: Drawable?) -> Unit)

    fun <T> ImageView.display(src: T)

    fun <T> ImageView.displayPlaceholder(src: T, @DrawableRes resPlacehold: Int)

    fun <T> ImageView.displayWithError(src: T, @DrawableRes resPlacehold: Int, @DrawableRes resError: Int)

    fun <T> ImageView.displayResized(src: T, @DrawableRes resPlacehold: Int, @DrawableRes resError: Int, radius: Int)
}

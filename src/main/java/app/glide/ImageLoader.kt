/*
 * Default Glide-based image loading for any host with a context. It has suspend and callback forms
 * for static images and GIFs, and ImageView extensions. The suspend forms wrap the call in
 * suspendCoroutine and resume through the Continuation targets. The callback forms use the
 * Callback targets. Every request turns off transition animations. The display extensions chain
 * into displayResized, each one filling in a default.
 */
package app.glide

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.transform.CircleCrop
import app.transform.RoundedCorners
import app.ui.support.ContextProvider
import app.core.ui.support.ImageViewLoader
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.util.concurrent.CancellationException
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * 图片加载接口
 */
interface ImageLoader : ContextProvider,
        ImageViewLoader {
    /**
     * 图片加载(协程方式)
     */
    override suspend fun <T> loadAwait(src:T):Drawable
                    = suspendCoroutine {cont->
        ctx?.let { it1 ->
                Glide.with(it1)
                    .load(src).transition(GenericTransitionOptions.withNoTransition())
                    .into(ContinuationDrawableTarget(cont))
        } ?: cont.resumeWithException(CancellationException())
    }

    /**
     * 图片加载(回调方式)
     */
    override fun <T> loadInto(src:T, call:(d:Drawable?)->Unit){
        // Without a context nothing is loaded and the callback is never called. The suspend form
        // instead resumes with an exception.
        ctx?.let { it1 ->
            Glide.with(it1)
                .load(src).transition(GenericTransitionOptions.withNoTransition())
                .into(CallbackDrawableTarget(call))
        }
    }

    /**
     * 图片加载   GIF(协程方式)
     */
    override suspend fun <T> loadGifAwait(src:T):Drawable
            = suspendCoroutine {cont->
        ctx?.let {
            // The asGif() call selects the GIF decode path, so the target receives a GifDrawable.
            Glide.with(it)
                .asGif()
                .load(src).transition(GenericTransitionOptions.withNoTransition())
                .into(ContinuationGifTarget(cont))
        } ?: cont.resumeWithException(CancellationException())
    }

    /**
     * 图片加载   GIF(回调方式)
     */
    override fun <T> loadGifInto(src:T, call:(d:Drawable?)->Unit){
        // As in loadInto, no context means the callback is never called.
        ctx?.let {
            Glide.with(it)
                .asGif()
                .load(src).transition(GenericTransitionOptions.withNoTransition())
                .into(CallbackGifTarget(call))
        }
    }

    /**
     * 显示到imageview上
     */
    override fun <T> ImageView.display(src:T){
        // The chain runs display → displayPlaceholder → displayWithError → displayResized. It
        // passes -1 for a missing placeholder or error resource and radius 0 for no shape
        // transform.
        displayPlaceholder(src, -1)
    }

    /**
     * 显示到imageview上  带有占位图
     */
    override fun <T> ImageView.displayPlaceholder(src:T,
                                          @DrawableRes resPlacehold:Int){
        displayWithError(src, resPlacehold, -1)
    }

    /**
     * 显示到imageview上  带有占位图,错误图
     */
    override fun <T> ImageView.displayWithError(src:T,
                                 @DrawableRes resPlacehold:Int,
                                 @DrawableRes resError:Int){
        displayResized(src, resPlacehold, resError, 0)
    }

    /**
     * 显示到imageview上  带有占位图,错误图，还有radius(小于0为圆形,大于0为圆角)
     */
    override fun <T> ImageView.displayResized(src:T,
                                 @DrawableRes resPlacehold:Int,
                                 @DrawableRes resError:Int,
                                 radius:Int){
        ctx?.let {
        val requestBuilder = Glide.with(it)
            .load(src)
            .transition(GenericTransitionOptions.withNoTransition())

        val options = RequestOptions().placeholder(resPlacehold).error(resError)
        // A negative radius crops to a circle. A positive radius rounds the corners by that value,
        // for example 8 gives RoundedCorners(8). A radius of 0 leaves the image untransformed.
        if (radius < 0) {
            //圆形图片
            options.transform(CircleCrop())
        } else if (radius > 0) {
            //圆角图片
            options.transform(RoundedCorners(radius))
        }
        // Loads into the ImageView that the extension was called on.
        requestBuilder.apply(options).into(this)
        }
    }
}

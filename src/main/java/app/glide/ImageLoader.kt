package app.glide

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.transform.CircleCrop
import app.transform.RoundedCorners
import app.ui.support.DrawableLoader
import app.core.ui.support.ImageViewLoader
import kotlin.coroutines.suspendCoroutine

/**
 * 图片加载接口
 */
interface ImageLoader : DrawableLoader,
        ImageViewLoader {
    /**
     * 图片加载(协程方式)
     */
    override suspend fun <T> loadAwait(src:T):Drawable
                    = suspendCoroutine {cont->
        ctx?.let { it1 ->
                g.h.a.b_2.E(it1)
                    .i(src).H1(g.h.a.a.l())
                    .i1(ContinuationDrawableTarget(cont))
        }
    }

    /**
     * 图片加载(回调方式)
     */
    override fun <T> loadInto(src:T, call:(d:Drawable?)->Unit){
        // With no context the callback is never invoked.
        ctx?.let { it1 ->
            g.h.a.b_2.E(it1)
                .i(src).H1(g.h.a.a.l())
                .i1(CallbackDrawableTarget(call))
        }
    }

    /**
     * 图片加载   GIF(协程方式)
     */
    override suspend fun <T> loadGifAwait(src:T):Drawable
            = suspendCoroutine {cont->
        ctx?.let {
            // The p() call selects the GIF decode path, so the target receives a GifDrawable.
            g.h.a.b_2.E(it)
                .p()
                .i(src).H1(g.h.a.a.l())
                .i1(ContinuationGifTarget(cont))
        }
    }

    /**
     * 图片加载   GIF(回调方式)
     */
    override fun <T> loadGifInto(src:T, call:(d:Drawable?)->Unit){
        ctx?.let {
            g.h.a.b_2.E(it)
                .p()
                .i(src).H1(g.h.a.a.l())
                .i1(CallbackGifTarget(call))
        }
    }

    /**
     * 显示到imageview上
     */
    override fun <T> ImageView.display(src:T){
        // -1 means no placeholder image.
        displayPlaceholder(src, -1)
    }

    /**
     * 显示到imageview上  带有占位图
     */
    override fun <T> ImageView.displayPlaceholder(src:T,
                                          @DrawableRes resPlacehold:Int){
        // -1 means no error image.
        displayWithError(src, resPlacehold, -1)
    }

    /**
     * 显示到imageview上  带有占位图,错误图
     */
    override fun <T> ImageView.displayWithError(src:T,
                                 @DrawableRes resPlacehold:Int,
                                 @DrawableRes resError:Int){
        // Radius 0 applies no crop transform.
        displayResized(src, resPlacehold, resError, 0)
    }

    /**
     * 显示到imageview上  带有占位图,错误图，还有radius(小于0为圆形,大于0为圆角)
     */
    override fun <T> ImageView.displayResized(src:T,
                                 @DrawableRes resPlacehold:Int,
                                 @DrawableRes resError:Int,
                                 radius:Int){
        // With no context nothing loads and the view keeps its current image.
        ctx?.let {
        val requestBuilder = g.h.a.b_2.E(it)
            .i(src)
            .H1(g.h.a.a.l())

        val options = g.h.a.s.h_2().x0(resPlacehold).y(resError)
        // Negative radius crops to a circle; positive rounds corners by that many pixels, for
        // example 8 gives 8 px corners.
        if (radius < 0) {
            //圆形图片
            options.K0(CircleCrop())
        } else if (radius > 0) {
            //圆角图片
            options.K0(RoundedCorners(radius))
        }
        requestBuilder.k(options).l1(this)
        }
    }
}

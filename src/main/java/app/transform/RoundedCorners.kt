/*
 * Glide bitmap transformation that redraws an image at its own size with rounded corners. Each
 * instance keeps its radius as a float and passes it through transform to the companion's
 * drawRounded. drawRounded reuses or allocates an ARGB_8888 bitmap of the source's width and
 * height. It paints the source through a shader into a rounded rectangle covering the whole
 * bitmap. Construction also writes the radius into a shared companion field, which drawRounded
 * reads only when no radius argument is given.
 */
package app.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * 圆角处理
 *
 */
class RoundedCorners(cornerRadius: Int) : BitmapTransformation() {
    /**
     * Every new instance overwrites the shared radius; drawing uses this instance's own radius.
     */
    private val roundRadius = cornerRadius.toFloat()

    init {
        // 圆角半径保存在伴生对象中，所有实例共用
        radius = cornerRadius.toFloat()
    }

    companion object Renderer {

        /**
         * Held in the companion object rather than per instance; it is only the default when no
         * radius is passed to drawRounded.
         */
        private var radius = 0f


        /**
         * Returns null only for a null input. The same cornerRadius is used for both the x and y
         * corner radius, so 16f gives circular corners of 16 pixels.
         */
        private fun drawRounded(pool: BitmapPool, bitmap: Bitmap?, cornerRadius: Float = radius): Bitmap? {
            if (bitmap == null) return null
            bitmap.apply {
                //从缓存里查找Bitmap
                var roundBitmap: Bitmap? =
                    pool.get(width, height, Bitmap.Config.ARGB_8888)
                // A pool hit is reused; otherwise a new bitmap is allocated with the same size and
                // config as the pool request.
                if (roundBitmap == null) {
                    roundBitmap =
                        Bitmap.createBitmap(
                            width,
                            height,
                            Bitmap.Config.ARGB_8888
                        )
                }
                Canvas(roundBitmap).apply {
                    val paint = Paint()
                    val shader =
                        BitmapShader(
                            bitmap,
                            Shader.TileMode.CLAMP, Shader.TileMode.CLAMP
                        )
                    paint.setShader(shader)
                    paint.isAntiAlias = true
                    val left = 0f
                    val top = 0f
                    val right = bitmap.width.toFloat()
                    val bottom = bitmap.height.toFloat()
                    // The rectangle spans the whole source, so the shader maps it pixel for pixel
                    // with no offset or scaling.
                    val rectF = RectF(left, top, right, bottom)
                    drawRoundRect(rectF, cornerRadius, cornerRadius, paint)
                }
                return roundBitmap!!
            }
        }

    }

    public override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // outWidth and outHeight are ignored. The instance's own radius is passed explicitly, so
        // the shared companion value written by later instances does not change this result.
        return drawRounded(pool, toTransform, roundRadius)!!
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
    }
}

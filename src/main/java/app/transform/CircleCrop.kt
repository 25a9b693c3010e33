/*
 * Glide bitmap transformation that cuts the centre square out of an image and paints it as a
 * circle. transform hands the input to the companion's drawCircle. drawCircle first crops the
 * square, then reuses a pool bitmap of that size or allocates one. It then draws the square
 * through a shader inside a circle that fills the target.
 */
package app.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * 圆形裁切
 *
 */
class CircleCrop : BitmapTransformation() {
    companion object Renderer {

        /**
         * Returns null only for a null input. Example: a 400×300 bitmap gives lenght 300 and a
         * crop starting at x 50, y 0, so the square comes from the centre. An odd difference such
         * as 5 rounds down through integer division.
         */
        private fun drawCircle(pool: BitmapPool, bitmap: Bitmap?): Bitmap? {
            if (bitmap == null) return null
            bitmap.apply {
                val width = width
                val height = height
                val lenght = minOf(width, height)
                //矩形截取
                val output = Bitmap.createBitmap(
                    this,
                    (width - lenght) / 2,
                    (height - lenght) / 2,
                    lenght,
                    lenght
                )
                //从缓存里查找Bitmap
                var roundBitmap: Bitmap? =
                    pool.get(lenght, lenght, Bitmap.Config.ARGB_8888)
                if (roundBitmap == null) {
                    roundBitmap =
                        Bitmap.createBitmap(lenght, lenght, Bitmap.Config.ARGB_8888)
                }
                // The shader maps the cropped square from the canvas origin. The circle's diameter
                // equals lenght, so drawing stays inside the square and the CLAMP edges are not
                // reached.
                Canvas(roundBitmap).apply {
                    val paint = Paint()
                    val shader = BitmapShader(output, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
                    paint.setShader(shader)
                    paint.isAntiAlias = true
                    val radius = lenght / 2f
                    //以（radius，radius）为圆心横纵坐标，半径为radius的圆
                    drawCircle(radius, radius, radius, paint)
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
        // outWidth and outHeight are not used; the result's side is always the source's shorter
        // side.
        return drawCircle(pool, toTransform)!!
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {

    }
}

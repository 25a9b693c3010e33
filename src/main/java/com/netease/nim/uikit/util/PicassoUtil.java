/*
 * Loads images into ImageViews through one shared Picasso instance built lazily on the application
 * context. Both public loaders go through load, which picks the source and sets the default
 * drawable as both placeholder and error image. They may then add a RoundTransformation, which
 * redraws the bitmap with rounded corners or cut round before it is shown.
 */
package com.netease.nim.uikit.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.widget.ImageView;

import com.netease.nim.uikit.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

/**
 * Loads the pictures and avatars of the message screens through Picasso.
 */
public class PicassoUtil {

    public static Picasso picasso;

    public static synchronized Picasso get(Context context) {
        if (picasso == null) {
            // Building on the application context keeps the shared instance from holding on to an
            // activity.
            picasso = new Picasso.Builder(context.getApplicationContext()).build();
        }
        return picasso;
    }

    /**
     * A picture with corners rounded by radiusDp (0 for square ones).
     */
    public static void initIconImage(Context context, String url, ImageView imageView, int radiusDp) {
        // The radius is converted from dp to px, e.g. 4dp at density 3 gives 12px corners.
        RequestCreator request = load(context, url, R.drawable.nim_image_default);
        if (radiusDp > 0) {
            request.transform(new RoundTransformation(radiusDp * context.getResources().getDisplayMetrics().density));
        }
        request.into(imageView);
    }

    /**
     * An avatar, cut round.
     */
    public static void initIconImageNew(Context context, String url, ImageView imageView) {
        load(context, url, R.drawable.nim_avatar_default).transform(new RoundTransformation(-1)).into(imageView);
    }

    private static RequestCreator load(Context context, String url, int placeholder) {
        // An empty url loads the placeholder drawable itself; otherwise the address given to
        // Picasso is the one Utils.getImgUrl makes from url.
        RequestCreator request = TextUtils.isEmpty(url) ? get(context).load(placeholder) : get(context).load(Utils.getImgUrl(url));
        return request.placeholder(placeholder).error(placeholder);
    }

    /**
     * Rounds the corners by radius px; a negative radius cuts a circle.
     */
    public static class RoundTransformation implements Transformation {
        public final float radius;

        public RoundTransformation(float radius) {
            this.radius = radius;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // For a negative radius, r is half the shorter side. A square becomes a circle, while
            // a 200x100 bitmap gets r=50 and fully rounded ends.
            float r = radius < 0 ? Math.min(source.getWidth(), source.getHeight()) / 2f : radius;
            canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), r, r, paint);
            if (output != source) {
                // Picasso expects a transformation that returns a new bitmap to recycle the
                // source.
                source.recycle();
            }
            return output;
        }

        @Override
        public String key() {
            // The radius is part of the key, so Picasso caches each rounding apart from the plain
            // image and from other radii.
            return "round(" + radius + ")";
        }
    }
}

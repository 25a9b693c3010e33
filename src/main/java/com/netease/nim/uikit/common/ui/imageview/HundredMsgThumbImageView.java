/*
 * An ImageView that loads a thumbnail through Glide, either from a path or from a drawable
 * resource. When a mask drawable is given, it draws the image clipped to the mask's shape. Each
 * load method first stores the mask, then starts the request. onDraw then composites the loaded
 * image onto the mask using the shared SRC_IN paint. With no mask it draws like a plain ImageView.
 */
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class HundredMsgThumbImageView extends ImageView {

    /**
     * This paint is shared by all instances. SRC_IN keeps the image's pixels only where the mask
     * drawn below is opaque.
     */
    public static final Paint paintMask = createMaskPaint();

    public Drawable mask;

    /**
     * A resource id of 0 clears the mask, so onDraw takes the plain path.
     */
    private void setBlendDrawable(int mask) {
        this.mask = (mask != 0) ? getResources().getDrawable(mask) : null;
    }

    public HundredMsgThumbImageView(Context context) {
        super(context);
    }

    public HundredMsgThumbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public HundredMsgThumbImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * This reports not opaque, since areas outside the mask stay transparent and whatever lies
     * behind the view must still be drawn.
     */
    @Override
    public boolean isOpaque() {
        return false;
    }

    /*
     * 加载本地图片
     */
    public void loadAsPath(String path, int width, int height, int mask, String msgDesc) {
        // An empty or null path falls back to the default icon, still using the given mask.
        if (TextUtils.isEmpty(path)) {
            loadAsResource(R.drawable.icon_image_default, mask);
        } else {
            setBlendDrawable(mask);
            final int imagePlaceholder = R.drawable.icon_image_default;
            File file = new File(path);
            RequestBuilder imageRequestBuilder;
            // GIFs keep Glide's default drawable type, so they can animate, and are neither
            // resized nor given a placeholder.
            if (ImageUtil.isGif(msgDesc)) {
                // A local file is loaded when it exists. Otherwise the raw path string is handed
                // to Glide to resolve.
                imageRequestBuilder = Glide.with(getContext().getApplicationContext())
                        .load(file.exists() ? file : path);
            } else {
                // Still images are decoded to fit inside a 100dp square. DiskCacheStrategy.ALL
                // caches both the source and the resized result.
                RequestOptions requestOptions = new RequestOptions()
                        .override(ScreenUtil.dip2px(100), ScreenUtil.dip2px(100))
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(imagePlaceholder)
                        .error(imagePlaceholder);
                // The application context ties the request to the app's lifecycle rather than to
                // an Activity.
                imageRequestBuilder = Glide.with(getContext().getApplicationContext())
                        .asBitmap()
                        .apply(requestOptions)
                        .load(file.exists() ? file : path);
            }

            imageRequestBuilder.into(this);
        }
    }

    /*
     * 加载本地资源图片
     */
    public void loadAsResource(int id, int mask) {
        setBlendDrawable(mask);
        final int imagePlaceholder = R.drawable.icon_image_default;
        RequestOptions requestOptions = new RequestOptions()
                .fitCenter()
                .placeholder(imagePlaceholder)
                .error(imagePlaceholder);
        Glide.with(getContext().getApplicationContext())
                .asBitmap()
                .apply(requestOptions)
                .load(id)
                .into(this);
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (mask != null) {
            // The outer layer isolates the compositing, so SRC_IN blends only against the mask and
            // not against content already on the canvas.
            final int sc = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            {
                if (mask != null) {
                    int w = getWidth();
                    int h = getHeight();
                    // The mask is stretched to the view's current size on every draw.
                    mask.setBounds(0, 0, w, h);
                    mask.draw(canvas);
                }
                // draw bitmap, and set Xfermode
                final int sc2 = canvas.saveLayer(0, 0, getWidth(), getHeight(), paintMask, Canvas.ALL_SAVE_FLAG);
                // draw the bitmap
                super.onDraw(canvas);
                // Restoring the inner layer composites the image through paintMask, keeping only
                // the image pixels that fall inside the mask.
                canvas.restoreToCount(sc2);
            }

            canvas.restoreToCount(sc);

        } else {
            // With no mask, the image is drawn normally.
            super.onDraw(canvas);

        }
    }

    /**
     * Bitmap filtering smooths the image when the Glide result is scaled to the view.
     */
    public static Paint createMaskPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        return paint;
    }
}

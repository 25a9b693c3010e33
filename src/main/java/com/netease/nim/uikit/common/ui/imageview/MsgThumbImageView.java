/*
 * Loads a message image into this view with Glide. It uses a local file when one exists at the
 * path and otherwise treats the path as an address. The mask resource chosen here is stored in the
 * inherited mask field.
 */
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.common.util.media.ImageUtil;

import java.io.File;

/**
 * A message thumbnail clipped to its mask, which can also load without a placeholder (a notice's
 * picture shows nothing until it has arrived).
 */
public class MsgThumbImageView extends HundredMsgThumbImageView {

    public MsgThumbImageView(Context context) {
        super(context);
    }

    public MsgThumbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgThumbImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Loads the file or address at path, at most width x height, clipped to the mask drawable;
     * type "gif" keeps an animation.
     */
    public void loadAsPathNoPlace(String path, int width, int height, int mask, String type) {
        if (TextUtils.isEmpty(path)) {
            // An empty path clears the image and leaves the old mask in place.
            setImageDrawable(null);
            return;
        }
        // A mask of 0 means no mask.
        this.mask = mask != 0 ? getResources().getDrawable(mask) : null;
        File file = new File(path);
        Object model = file.exists() ? file : path;
        if (ImageUtil.isGif(type)) {
            // The gif branch applies no width or height override; the application context keeps
            // either request from being tied to an activity's lifecycle.
            Glide.with(getContext().getApplicationContext()).asGif().load(model).into(this);
        } else {
            // Scaled to fit within width x height, e.g. a 400x300 source for a 200x150 box becomes
            // 200x150; ALL keeps both the source and the resized image in the disk cache.
            RequestOptions options = new RequestOptions()
                    .override(width, height)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(getContext().getApplicationContext()).asBitmap().apply(options).load(model).into(this);
        }
    }
}

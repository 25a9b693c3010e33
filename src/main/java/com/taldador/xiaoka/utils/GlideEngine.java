/*
 * Loads images for PictureSelector's previews, folder covers and grid thumbnails, each as a Glide
 * request from the given Context into the ImageView. One shared instance is created lazily behind
 * a synchronized factory, and the class keeps no other state.
 */
package com.taldador.xiaoka.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * PictureSelector 的图片加载引擎，用 Glide 加载
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    private GlideEngine() {
    }

    /**
     * The method is synchronized, so two threads calling at once still get the same single
     * instance.
     */
    public static synchronized GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 长图也按普通图片加载到 imageView
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // The callback may be null, and then both loading notices are skipped.
        if (callback != null) {
            callback.onShowLoading();
        }
        // longImageView is never used; a long image goes into imageView like any other.
        Glide.with(context).load(url).into(imageView);
        if (callback != null) {
            callback.onHideLoading();
        }
    }

    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Folder covers are decoded as a Bitmap and center-cropped to 180×180. sizeMultiplier 0.5
        // then halves that size, so the loaded bitmap is about 90×90.
        Glide.with(context).asBitmap().load(url).override(180, 180).centerCrop().sizeMultiplier(0.5f).into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Grid cells get a 200×200 center-cropped load with no size multiplier.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}

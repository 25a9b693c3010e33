/*
 * Shows each image URL as a SubsamplingScaleImageView row. Glide downloads the image to a file,
 * and the view is then pointed at that file with a starting scale chosen from the image and screen
 * sizes. A tall image, at least screen height and at least three times as high as wide, starts at
 * half scale from the top-left. Other images use a different minimum scale type and default
 * placement. Zoom is off in both cases, and an empty URL leaves the row as it was.
 */
package com.taldador.xiaoka.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.taldador.xiaoka.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.List;

public class CourseLongImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CourseLongImgAdapter(@Nullable List<String> data) {
        super( R.layout.item_course_long_img, data);
    }

    /**
     * Static accessor to the adapter's context, used from the anonymous download target.
     */
    public static Context getAdapterContext(CourseLongImgAdapter adapter) {
        return adapter.getContext();
    }

    @SuppressLint("CheckResult")
    @Override
    public void convert(@NonNull BaseViewHolder holder, String item) {
        // Exceptions thrown while setting up the request are caught and ignored, leaving the row
        // unchanged.
        try {
            if (!TextUtils.isEmpty(item)) {
                SubsamplingScaleImageView scaleImageView=(SubsamplingScaleImageView)holder.getView( R.id.scaleImageView);
                // Tags the view with the URL it was bound to, so a download that finishes after
                // the row was rebound to another URL can be detected below.
                scaleImageView.setTag(R.id.scaleImageView, item);
                Glide.with(getContext())
                        .load(item)
                        .downloadOnly(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                // The view now belongs to a different item, and applying this file
                                // would show the wrong image, so the result is dropped.
                                if (!item.equals(scaleImageView.getTag(R.id.scaleImageView))) {
                                    return;
                                }
                                // Both pixel dimensions are read by decoding the downloaded file.
                                // They are compared with the default display's width and height.
                                int picWidth = BitmapFactory.decodeFile(resource.getAbsolutePath()).getWidth();
                                int picHeight = BitmapFactory.decodeFile(resource.getAbsolutePath()).getHeight();
                                WindowManager wm = (WindowManager) getAdapterContext(CourseLongImgAdapter.this).getSystemService(Context.WINDOW_SERVICE);
                                int screenWidth = wm.getDefaultDisplay().getWidth();
                                int screenHeight = wm.getDefaultDisplay().getHeight();
                                // Integer division: a 1000×3100 image gives 3 and counts as long.
                                // A 1000×2999 image gives 2 and does not, even if it is taller
                                // than the screen.
                                if (picHeight >= screenHeight && picHeight / picWidth >= 3) {
                                    scaleImageView.setMinimumScaleType(2);
                                    // 长图从顶部开始显示，指定初始缩放倍数为0.5，即缩小一倍
                                    scaleImageView.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(0.5f, new PointF(0, 0), 0));

                                } else {
                                    scaleImageView.setMinimumScaleType(3);
                                    scaleImageView.setImage(ImageSource.uri(Uri.fromFile(resource)));

                                }
                                // Zoom is disabled after either branch, so the user only scrolls
                                // or pans at the chosen scale.
                                scaleImageView.setZoomEnabled(false);
                            }
                        });
            }
        } catch (Exception e) {
        }
    }


}

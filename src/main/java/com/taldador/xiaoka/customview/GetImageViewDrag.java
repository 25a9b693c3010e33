/*
 * A draggable float that inflates a layout holding a GIF view and fills it with an image URL from
 * app settings, hiding the view when that setting is empty.
 */
package com.taldador.xiaoka.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.taldador.xiaoka.R;

import app.common.AppSettings;
import app.common.ImageLoader;

import pl.droidsonroids.gif.GifImageView;

public class GetImageViewDrag extends AbastractDragFloat {
    public GetImageViewDrag(Context context) {
        super(context);
    }

    public GetImageViewDrag(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GetImageViewDrag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called from the base constructor with the container itself as root, so findViewById searches
     * the freshly inflated layout.
     */
    @Override
    public void bindView(View view) {
        GifImageView gifImageView = view.findViewById(R.id.img_get_float);
        // The check and the image loaded both read getCenterEnterImg. If the
        // value is empty, the view is hidden.
        if (!TextUtils.isEmpty(AppSettings.getInstance().getCenterEnterImg())) {
            gifImageView.setVisibility(VISIBLE);
            ImageLoader.loadPlain(getContext(), AppSettings.getInstance().getCenterEnterImg(), gifImageView);
        } else {
            gifImageView.setVisibility(GONE);
        }
    }

    @Override
    public int getLayoutId() {
        // The layout must contain a view with id img_get_float, or bindView gets null.
        return R.layout.view_drag_image_get;
    }
}

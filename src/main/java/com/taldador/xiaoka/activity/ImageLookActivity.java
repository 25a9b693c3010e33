/*
 * Shows the preview library's pictures in the app's own layout and adds only a back button that
 * finishes the screen. Views are bound after the parent's onCreate and unbound in onDestroy.
 */
package com.taldador.xiaoka.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.previewlibrary.GPreviewActivity;
import com.taldador.xiaoka.R;

/**
 * 查看大图: the picture preview (pictures of the intent built by GPreviewBuilder, one page each)
 * in the app's own layout, with a back button above the pictures.
 */
public class ImageLookActivity extends GPreviewActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    public Unbinder unbinder;

    @Override
    public int setContentLayout() {
        return R.layout.activity_image_look;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A preview that closes at once (setBack after a rotation) has no content to bind.
        if (isFinishing()) {
            return;
        }
        unbinder = ButterKnife.bind(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // unbinder stays null when onCreate returned early for a finishing preview, hence the
        // check.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}

package com.taldador.xiaoka.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.previewlibrary.GPreviewActivity;
import com.taldador.xiaoka.R;

/**
 * 图片预览：GPreviewActivity 的翻页预览，加一个返回按钮。
 */
public class ImageLookActivity extends GPreviewActivity {

    @BindView(R.id.iv_back)
    public ImageView ivBack;

    @Override
    public int setContentLayout() {
        return R.layout.activity_image_look;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 预览在转屏后重建时会直接关闭，这时没有布局可绑定
        if (isFinishing()) {
            return;
        }
        ButterKnife.bind(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

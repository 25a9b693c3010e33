/*
 * Draws the on-screen poster view into a PNG in the cache directory and hands that file to WxShare
 * with the chosen scene. Both share buttons go through this one path and differ only in the scene
 * number. The screen has no presenter and loads no data.
 */
package com.taldador.xiaoka.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ImageUtils;
import com.taldador.xiaoka.R;
import com.taldador.xiaoka.base.XBaseActivity;

import app.mvp.BasePresenter2;
import app.util.AppUpgradeHelper;
import app.util.WxShare;

import java.io.File;

/**
 * 分享应用：把应用的分享海报做成图片，发给微信好友或朋友圈。
 */
public class ShareActivity extends XBaseActivity {

    public View posterView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    public BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Kept so that sharePoster draws the poster as it is laid out at the moment of the tap.
        posterView = findViewById(R.id.rlPoster);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.llWechatFriend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePoster(1);
            }
        });
        findViewById(R.id.llWechatMoments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePoster(2);
            }
        });
    }

    @Override
    public void initData() {
    }

    /**
     * @param scene 1 微信好友，2 朋友圈（WxShare.shareImage 的 nType）
     */
    private void sharePoster(int scene) {
        // Checked first, so nothing is drawn or written when the WeChat package is not installed.
        if (!AppUpgradeHelper.getInstance().isAppInstalled("com.tencent.mm", this)) {
            showToast("暂未检测到可分享的应用");
            return;
        }
        Bitmap bitmap = ImageUtils.view2Bitmap(posterView);
        // The name is fixed, so each share overwrites the previous image instead of filling the
        // cache.
        File file = new File(getCacheDir(), "share_app.png");
        // A null bitmap and a failed write both end with the save-failure toast, so shareImage is
        // only reached with a file that was written.
        if (bitmap == null || !ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG)) {
            showToast(getString(R.string.save_fail));
            return;
        }
        WxShare.getInstance(this).shareImage(file, scene);
    }
}

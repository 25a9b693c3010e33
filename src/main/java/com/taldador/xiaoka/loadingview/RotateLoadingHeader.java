/*
 * A pull-to-refresh header for SmartRefreshLayout built on the rotating loading layout with one
 * text label. Each constructor inflates view_loading_rotate, sets the label to PULL_TEXT and adds
 * the layout as the only child. Only onStateChanged alters the label: PULL_TEXT while pulling or
 * ready to release, and REFRESHING_TEXT while refreshing. Other states keep the text they found.
 * The spinner style is always FixedFront and the finish delay is zero.
 */
package com.taldador.xiaoka.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.taldador.xiaoka.R;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class RotateLoadingHeader extends LinearLayout implements RefreshHeader {

    public View contentView;
    /**
     * These static texts are not final; PULL_TEXT and REFRESHING_TEXT are read on each state
     * change, so reassigning them also changes headers already shown.
     */
    public static String PULL_TEXT= "下拉刷新";
    public static String REFRESHING_TEXT= "刷新中...";
    public static String FAIL_TEXT= "加载失败";
    public static String NO_MORE_TEXT= "没有更多数据了";
    public TextView loadingText;

    public RotateLoadingHeader(Context context) {
        super(context);
        initView(context);
    }

    public RotateLoadingHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RotateLoadingHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        // With a null parent the XML root LayoutParams are ignored, and addView gives the child
        // LinearLayout's default params.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_loading_rotate,null, false);
        loadingText = (TextView) contentView.findViewById(R.id.pull_to_refresh_loadmore_text);
        loadingText.setText(PULL_TEXT);
        addView(contentView);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // The header is drawn in front of the content and is not translated with it.
        return SpinnerStyle.FixedFront;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Zero requests no extra delay after refreshing finishes.
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel refreshKernel, int height, int maxDragHeight) {
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Without a default branch, states not listed, for example RefreshFinish, leave the label
        // unchanged, so REFRESHING_TEXT can remain while the header closes.
        switch (newState){
            case PullDownToRefresh:
                loadingText.setText(PULL_TEXT);
                break;
            case Refreshing:
                loadingText.setText(REFRESHING_TEXT);
                break;
            case ReleaseToRefresh:
                loadingText.setText(PULL_TEXT);
                break;
        }
    }
}

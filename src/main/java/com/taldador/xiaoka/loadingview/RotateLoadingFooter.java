/*
 * A load-more footer for SmartRefreshLayout built on the rotating loading layout with one text
 * label. Each constructor inflates view_loading_rotate, sets the label to LOADING_TEXT and adds
 * the layout as the only child. The label changes only in onMoving, which resets it to
 * LOADING_TEXT while the user drags. setNoMoreData only records the flag. The footer uses the
 * fixed-front spinner style and asks for no delay when loading finishes.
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

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class RotateLoadingFooter extends LinearLayout implements RefreshFooter {

    public View contentView;
    /**
     * These static texts are not final; LOADING_TEXT is read at construction and on every drag, so
     * reassigning it affects existing footers as well.
     */
    public static String LOADING_TEXT= "正在加载...";
    public static String FINISH_TEXT = "加载完成";
    public static String FAIL_TEXT= "加载失败";
    public static String NO_MORE_TEXT= "没有更多数据了";
    public TextView loadingText;
    public boolean noMoreData = false;

    public RotateLoadingFooter(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with a null parent drops the XML root LayoutParams; addView then applies
        // LinearLayout's defaults.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_loading_rotate, null, false);
        loadingText = (TextView) contentView.findViewById(R.id.pull_to_refresh_loadmore_text);
        loadingText.setText(LOADING_TEXT);
        addView(contentView);
    }

    public RotateLoadingFooter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RotateLoadingFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // The flag is stored and true is returned; the label is left as it is.
        this.noMoreData = noMoreData;
        return true;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // FixedFront is returned unconditionally: the footer sits in front of the content and does
        // not move with it.
        return SpinnerStyle.FixedFront;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging,float percent, int offset, int height, int maxDragHeight) {
        // Animated movement arrives with isDragging false and does not touch the label.
        if (isDragging) {
            loadingText.setText(LOADING_TEXT);
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Zero means no extra milliseconds are spent after loading finishes before the footer is
        // closed.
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
    }
}

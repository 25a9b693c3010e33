/*
 * A load-more footer for SmartRefreshLayout that shows the circle loading layout with one text
 * label. Each constructor inflates view_loading_circle, sets the label to LOADING_TEXT and adds
 * the layout as the only child. The refresh layout drives the footer through the RefreshFooter
 * callbacks. Of these, only onMoving changes the label, resetting it to LOADING_TEXT during a
 * drag. setNoMoreData only records the flag, and the footer stays fixed in front of the content
 * with no finish delay.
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

public class CircleLoadingFooterView extends LinearLayout implements RefreshFooter {

    public View contentView;
    /**
     * These texts are static but not final; reassigning LOADING_TEXT changes the label of new
     * footers and of existing ones on their next drag.
     */
    public static String LOADING_TEXT= "正在加载...";
    public static String FINISH_TEXT = "加载完成";
    public static String FAIL_TEXT= "加载失败";
    public static String NO_MORE_TEXT= "没有更多数据了";
    public TextView loadingText;
    public boolean noMoreData = false;

    public CircleLoadingFooterView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // With a null parent the root LayoutParams from the XML are not applied; addView then
        // gives the child LinearLayout's default params.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_loading_circle, null, false);
        loadingText = (TextView) contentView.findViewById(R.id.pull_to_refresh_loadmore_text);
        loadingText.setText(LOADING_TEXT);
        addView(contentView);
    }

    public CircleLoadingFooterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CircleLoadingFooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        // Only stores the flag and reports true; the label is not changed here.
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
        // FixedFront keeps the footer drawn in front of the content without being translated with
        // it.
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
        // Only user drags reset the text; movement with isDragging false, such as animated
        // scrolling, leaves the label unchanged.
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
        // Zero means the refresh layout waits no extra milliseconds after loading finishes before
        // closing the footer.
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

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

import g.e0.a.b.b.f_2;
import g.e0.a.b.b.i_2;
import g.e0.a.b.b.j_2;
import g.e0.a.b.c.b_2;

/**
 * Refresh footer built on the circle loading layout. It only ever shows the loading text; the
 * finish, fail and no-more strings are not used in this class.
 */
public class CircleLoadingFooterView extends LinearLayout implements f_2 {

    public View contentView;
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
        // Inflated without a parent and then added, so the layout's root layout params are not
        // applied.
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

    /**
     * Stores the no-more-data flag and returns true. The flag is not read anywhere in this class,
     * so the text does not change to NO_MORE_TEXT.
     */
    @Override
    public boolean a(boolean noMoreData) {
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
    public b_2 getSpinnerStyle() {
        return b_2.d;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void i(j_2 refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void j(boolean isDragging,float percent, int offset, int height, int maxDragHeight) {
        // The loading text is reset on every drag callback while the user is dragging.
        if (isDragging) {
            loadingText.setText(LOADING_TEXT);
        }
    }

    @Override
    public void b(@NonNull j_2 layout, int height, int maxDragHeight) {
    }

    @Override
    public void f(float percent, int offset, int height) {
    }

    /**
     * Returns 0 whether or not loading succeeded.
     */
    @Override
    public int c(@NonNull j_2 layout, boolean success) {
        return 0;
    }

    @Override
    public boolean h() {
        return false;
    }

    @Override
    public void d(@NonNull i_2 refreshKernel, int height, int maxDragHeight) {
    }


    @Override
    public void e(j_2 refreshLayout, RefreshState oldState, RefreshState newState) {
    }
}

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

import g.e0.a.b.b.g_2;
import g.e0.a.b.b.i_2;
import g.e0.a.b.b.j_2;
import g.e0.a.b.c.b_2;

/**
 * Header matching the circle header but using the rotate layout, with a fixed spinner style that
 * cannot be changed.
 */
public class RotateLoadingHeader extends LinearLayout implements g_2 {

    public View contentView;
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
        // Inflated without a parent, so the layout root's params are dropped when the view is
        // added.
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
    public void j(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void b(@NonNull j_2 layout, int height, int maxDragHeight) {
    }

    @Override
    public void f(float percent, int offset, int height) {
    }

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
        // Only the pull, release and refreshing states change the text; any later state keeps the
        // refreshing text until the next pull.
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

/*
 * GridView that measures the full height of all its rows, so its content never needs scrolling
 * inside the grid itself.
 */
package com.netease.nim.uikit.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 禁止GridView滑动
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            /*
             * MeasureSpec.AT_MOST:子布局可以得到所申明的尺寸大小齐，
             * 如果子布局的尺寸小于父布局，那么子布局就精确显示其大小
             */

        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2
                ,MeasureSpec.AT_MOST);
        // Shifting right by 2 keeps the size within the 30 bits that MeasureSpec leaves beside the
        // mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

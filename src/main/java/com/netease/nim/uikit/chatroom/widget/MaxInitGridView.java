/*
 * GridView that ignores the parent's height limit and measures itself tall enough to show every
 * row at once.
 */
package com.netease.nim.uikit.chatroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MaxInitGridView extends GridView {
    public MaxInitGridView(Context context,
                               AttributeSet attrs) {
            super(context, attrs);
        }
public MaxInitGridView(Context context) {
            super(context);
        }

public MaxInitGridView(Context context, AttributeSet attrs,
            int defStyle) {
            super(context, attrs, defStyle);
        }

@Override
public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

            // MeasureSpec keeps the mode in the top two bits, so MAX_VALUE >> 2 is the largest
            // size it can hold. AT_MOST lets the grid size itself to its content.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
}

/*
 * Draws separators between items of a linear RecyclerView and reserves room for them through item
 * offsets. The separator is the theme's listDivider drawable, a drawable resource sized by its
 * intrinsic height, or a solid color rectangle of a given size. A non-null dividerPaint selects
 * the color mode. For VERTICAL the divider is a strip to the right of each item; otherwise it is a
 * strip below each item, and getItemOffsets reserves the same edge.
 */
package com.taldador.xiaoka.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Resolved against the context's theme to fetch the default divider drawable.
     */
    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    // 1.系统自带的ListView分隔线样式
    public Drawable divider;

    // 2.自定义RecyclerView分隔线大小
    public int dividerSize = 2;

    // 3.自定义RecyclerView分隔线颜色
    public Paint dividerPaint;

    /**
     * Holds LinearLayoutManager.VERTICAL or HORIZONTAL; the constructor rejects any other value.
     */
    public int orientation;

    /**
     * Every other constructor chains here, so the theme drawable is always loaded first and may
     * then be replaced.
     */
    public RecyclerViewDivider(Context context, int orientation) {
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        TypedArray typedArray = context.obtainStyledAttributes(ATTRS);
        divider = typedArray.getDrawable(0);
        typedArray.recycle();
    }

    // 自定义分隔线图片
    public RecyclerViewDivider(Context context, int orientation, int drawableId) {
        this(context, orientation);
        divider = ContextCompat.getDrawable(context, drawableId);
        // The size comes from the drawable's intrinsic height in both orientations; a drawable
        // with no intrinsic size reports -1.
        dividerSize = divider.getIntrinsicHeight();
        Log.i("test","分割线高度："+dividerSize);
    }

    // 自定义颜色
    public RecyclerViewDivider(Context context, int orientation, int dividerSize, int dividerColor) {
        this(context, orientation);
        // The size is in pixels and serves as both the reserved offset and the strip thickness.
        this.dividerSize = dividerSize;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 画分割线（垂直）
     *
     * @param c  Canvas
     * @param parent RecyclerView
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        // Strips span the list's padded height, and their x position follows each child.
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        int childCount = parent.getChildCount();
        // The loop stops before the last attached child, so no strip is drawn after it;
        // getItemOffsets still reserves space after every item.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // A child with right 300, rightMargin 8 and dividerSize 2 gets a strip from x 308 to
            // 310.
            int left = child.getRight() + params.rightMargin;
            int right = left + dividerSize;
            if (dividerPaint != null) {
                //绘制颜色
                c.drawRect(left, top, right, bottom, dividerPaint);

            } else {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }

        }
    }

    /**
     * 画分割线（水平）
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The same rule applies below the child: bottom 500, bottomMargin 0 and dividerSize 2
            // give a strip from y 500 to 502.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerSize;
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);

            } else {
                divider.setBounds(left, top ,right ,bottom);
                divider.draw(c);
            }
        }
    }

    /**
     * 设置分割线大小
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // VERTICAL reserves dividerSize on each item's right edge and any other orientation on its
        // bottom edge, matching where the strips are drawn.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, dividerSize, 0);
        } else {
            outRect.set(0, 0, 0, dividerSize);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // ItemDecoration.onDraw paints before the item views, so the strips show only in the space
        // the offsets leave free.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }
}

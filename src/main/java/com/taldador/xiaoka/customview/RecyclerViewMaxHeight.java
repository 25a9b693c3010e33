/*
 * Caps a RecyclerView's height at a maximum read from XML by rewriting the height measure spec
 * before normal measurement.
 */
package com.taldador.xiaoka.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.taldador.xiaoka.R;

public class RecyclerViewMaxHeight extends RecyclerView {

    public int maxHeight;

    public RecyclerViewMaxHeight(@NonNull Context context) {
        super(context);
    }

    public RecyclerViewMaxHeight(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context,attrs);
    }

    public RecyclerViewMaxHeight(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context,attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // maxHeight is still 0 here, so a missing attribute leaves it 0. getLayoutDimension also
        // accepts match_parent and wrap_content, which come back negative.
        maxHeight=typedArray.getLayoutDimension(0,maxHeight);
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Only a positive cap applies, and the parent's spec is replaced outright. With maxHeight
        // 600, the list measures to at most 600 px even if the parent offered exactly 1000.
        if (maxHeight > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}

/*
 * Splits a fixed spacing across the columns of a grid so each column gets an equal total side
 * offset, either with outer edges or with inner gaps only.
 */
package com.taldador.xiaoka.customview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecylerViewGridSpace extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;
    public boolean includeEdge;

    public RecylerViewGridSpace(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // 这里要注意是ChildAdapterPosition不是getAdapterPosition
        // The column comes straight from the adapter position, which assumes every item spans one
        // column.
        int column = position % spanCount; // item column

        if (includeEdge) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;

            // With spanCount 3 and spacing 30, the columns get left/right offsets of 30/10, 20/20
            // and 10/30. Outer edges and inner gaps are all 30, and each item gives up 40 px.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            // Only the first row gets top spacing, and every item gets bottom spacing, so rows are
            // separated by exactly spacing.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;

            // With spanCount 3 and spacing 30, the columns get left/right offsets of 0/20, 10/10
            // and 20/0. Inner gaps are 30, outer edges are 0, and each item gives up 20 px.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /spanCount) * spacing)

            // Rows after the first get top spacing, so the grid has no outer top or bottom margin.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }

        }
    }
}

/*
 * A draggable float that shows its inflated layout as is, with nothing bound.
 */
package com.taldador.xiaoka.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.taldador.xiaoka.R;

public class ImageViewDrag extends AbastractDragFloat {
    public ImageViewDrag(Context context) {
        super(context);
    }

    public ImageViewDrag(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewDrag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Left empty: the layout's own contents are all that is shown, and dragging comes from the
     * base class.
     */
    @Override
    public void bindView(View view) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_drag_image;
    }
}

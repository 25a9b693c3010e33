/*
 * Text view that always reports itself as focused.
 */
package com.taldador.playerlib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class ScrollText extends AppCompatTextView {
    public ScrollText(@NonNull Context context) {
        super(context);
    }

    public ScrollText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning true makes TextView behaviour that depends on focus, such as marquee scrolling,
     * run as if this view held focus, even when other views actually have it.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}

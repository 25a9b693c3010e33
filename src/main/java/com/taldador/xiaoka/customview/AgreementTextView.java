/*
 * A TextView that swallows long clicks.
 */
package com.taldador.xiaoka.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

@SuppressLint("AppCompatCustomView")
public class AgreementTextView extends TextView {
    public AgreementTextView(Context context) {
        super(context);
    }

    public AgreementTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AgreementTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning false without calling super skips the default long-click handling, including any
     * OnLongClickListener.
     */
    @Override
    public boolean performLongClick() {
        return false;
    }


}

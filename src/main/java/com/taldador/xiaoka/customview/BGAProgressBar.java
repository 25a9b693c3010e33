/*
 * Routes the one- and two-argument constructors into the three-argument one, so a bar made in code
 * or inflated without a style attribute gets the platform horizontal style.
 */
package com.taldador.xiaoka.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar (the study-time header, voice answers, downloads): a ProgressBar in
 * the horizontal style unless the layout gives another.
 */
public class BGAProgressBar extends ProgressBar {

    public BGAProgressBar(Context context) {
        // A null attrs goes through the two-argument constructor, so the bar still gets the
        // horizontal default.
        this(context, null);
    }

    public BGAProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public BGAProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

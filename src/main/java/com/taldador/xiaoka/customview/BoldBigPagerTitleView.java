/*
 * A pager tab title for the MagicIndicator navigator. It switches between normal and selected
 * colours at a configurable swipe threshold and can optionally toggle bold text. On selection and
 * deselection it sets the text size: a fixed 25sp on large-screen layouts, otherwise the size
 * given to the constructor.
 */
package com.taldador.xiaoka.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import app.util.PreviewHelper;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class BoldBigPagerTitleView extends SimplePagerTitleView {

    public int textSize;
    public int index;
    public boolean boldEnabled;
    /**
     * Threshold fraction of a swipe at which colours flip; 0.5 flips at the midpoint.
     */
    public float changePercent = 0.5f;


    public float getChangePercent() {
        return changePercent;
    }

    public void setChangePercent(float changePercent) {
        this.changePercent = changePercent;
    }

    public BoldBigPagerTitleView(Context context) {
        super(context);
    }

    public BoldBigPagerTitleView(Context context, int textSize, int index, boolean boldEnabled) {
        super(context);
        this.textSize = textSize;
        this.index = index;
        this.boldEnabled = boldEnabled;
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // With changePercent 0.5, a leavePercent of 0.6 shows the normal colour on the tab being
        // left, while 0.4 keeps it selected-coloured.
        if (leavePercent >= changePercent) {
            setTextColor(mNormalColor);
        } else {
            setTextColor(mSelectedColor);
        }

    }

    @Override
    public void onEnter(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Mirror of onLeave: the entering tab takes the selected colour, and bold if enabled, once
        // the swipe passes the threshold.
        if (leavePercent >= changePercent) {
            setTextColor(mSelectedColor);
            if (boldEnabled) {
                this.setTypeface(Typeface.DEFAULT_BOLD);
            }
        } else {
            if (boldEnabled) {
                this.setTypeface(Typeface.DEFAULT);
            }
            setTextColor(mNormalColor);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // The large-screen check overrides the constructor's textSize, so textSize only applies on
        // other layouts.
        if (PreviewHelper.isLargeScreenLayout(getContext())) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        }else{
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        if (boldEnabled) {
            // Fake bold is set on the paint in addition to the bold typeface; onDeselected clears
            // both.
            getPaint().setFakeBoldText(true);
            this.setTypeface(Typeface.DEFAULT_BOLD);
        }

    }

    @Override
    public void onDeselected(int index, int totalCount) {

        if (PreviewHelper.isLargeScreenLayout(getContext())) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
        }else{
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        if (boldEnabled) {
            getPaint().setFakeBoldText(false);
            this.setTypeface(Typeface.DEFAULT);
        }
    }
}

/*
 * Instead of blending colours, each title switches abruptly at changePercent. The leaving title
 * keeps the selected colour until that point of the swipe, and the entering one turns selected
 * from it on.
 */
package com.netease.nim.uikit.chatroom.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * A tab title whose colour flips from normal to selected half-way through the page swipe.
 */
public class ColorFlipPagerTitleView extends SimplePagerTitleView {

    /**
     * A share of the swipe between 0 and 1. At 0.5, a leavePercent of 0.49 still shows the
     * selected colour and 0.5 shows the normal one.
     */
    public float changePercent = 0.5f;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor(leavePercent >= changePercent ? mNormalColor : mSelectedColor);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(enterPercent >= changePercent ? mSelectedColor : mNormalColor);
    }
}

/*
 * Gates both touch paths of the pager on the public canSwipe flag, which starts false. Page
 * changes through setCurrentItem do not pass through these methods, so the flag never blocks them.
 */
package com.taldador.xiaoka.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose pages are changed by the tabs (setCurrentItem) only: a finger swipe does not
 * turn the page until setCanSwipe(true) allows it.
 */
public class NoScrollViewPager extends ViewPager {

    public boolean canSwipe = false;

    public NoScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanSwipe(boolean canSwipe) {
        this.canSwipe = canSwipe;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuit: while swipes are off, the pager never intercepts, so child views receive
        // every touch.
        return canSwipe && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here also leaves the gesture unconsumed by the pager.
        return canSwipe && super.onTouchEvent(ev);
    }
}

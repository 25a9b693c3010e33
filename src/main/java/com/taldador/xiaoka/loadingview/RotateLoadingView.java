/*
 * An image view that plays its background as a frame animation and ties the animation to its
 * visibility. Each constructor reads the background as an AnimationDrawable and starts it if one
 * is set. setVisibility ignores calls that keep the same visibility, stops the animation for GONE
 * or INVISIBLE, and starts it for VISIBLE.
 */
package com.taldador.xiaoka.loadingview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Function: loading view
 */
public class RotateLoadingView extends AppCompatImageView {
    public AnimationDrawable animationDrawable;

    public RotateLoadingView(Context context) {
        super(context);
        initDrawable();
    }

    public RotateLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawable();
    }

    public RotateLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawable();
    }

    private void initDrawable(){
        // The cast throws ClassCastException if a background is set that is not an
        // AnimationDrawable; with no background the field is left null.
        animationDrawable = (AnimationDrawable) this.getBackground();
        // without a background there is nothing to start
        if (null != animationDrawable) {
            startAnimation();
        }
    }

    /**
     * 开始动画
     */
    private void startAnimation() {
        // If no drawable is held yet, the background is read again in case one was set after
        // construction, and initDrawable may itself start it.
        if (null == animationDrawable) {
            initDrawable();
        }
        if (null != animationDrawable) {
            animationDrawable.start();
        }
    }

    /**
     * 结束动画
     */
    private void stopAnimation() {
        // Rereading the background here goes through initDrawable, which may start the animation,
        // so the stop below is still needed.
        if (null == animationDrawable) {
            initDrawable();
        }
        if (null != animationDrawable) {
            animationDrawable.stop();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Returning early avoids restarting or stopping the animation when the visibility does not
        // actually change.
        if (getVisibility() == visibility){
            return;
        }
        super.setVisibility(visibility);
        if (visibility == GONE || visibility == INVISIBLE){
            stopAnimation();
        } else {
            startAnimation();
        }
    }
}

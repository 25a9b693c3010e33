/*
 * Single-method listener that SlideAnimUtils calls once a slide has ended, after any hiding of the
 * view.
 */
package app.common.listener;

import android.view.animation.Animation;

/**
 * 动画结束回调
 */
public interface AnimationEndCallback {

    void onAnimationEnd(Animation animation);
}

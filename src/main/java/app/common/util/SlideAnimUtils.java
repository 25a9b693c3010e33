/*
 * Builds a TranslateAnimation measured in the view's own size and attaches the hide-and-notify
 * step to its end listener, so callers learn when the view has stopped moving.
 */
package app.common.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import app.common.listener.AnimationEndCallback;

/**
 * 滑入滑出动画。位移以视图自身的宽高为单位：(1, 0) 从右侧滑入原位，(0, 1) 从原位滑出到右侧（纵向同理）。
 */
public class SlideAnimUtils {

    /**
     * Slides the view from (fromX, fromY) to (toX, toY) in the given ms. A slide that ends away from
     * the view's place (a to-value other than 0) slides it out, and the view is GONE when it ends;
     * then the callback, if any, is told.
     */
    public static void startSlide(float fromX, float toX, float fromY, float toY, long duration,
                                  final View view, final AnimationEndCallback callback) {
        // A to-value other than 0 on either axis ends away from the view's place. A slide-in must
        // end at (0, 0) or the view is hidden, and it leaves visibility alone, so the caller shows
        // the view first.
        final boolean slideOut = toX != 0 || toY != 0;
        // With RELATIVE_TO_SELF, 1 means one full width or height: on a 300 px wide view, a fromX
        // of 1 starts 300 px to the right.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (slideOut) {
                    // A view animation moves only the drawing, so without GONE the view would
                    // appear again at its place once the slide ends.
                    view.setVisibility(View.GONE);
                }
                if (callback != null) {
                    callback.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.clearAnimation();
        view.startAnimation(animation);
    }
}

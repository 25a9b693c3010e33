/*
 * Animates a ProgressBar's progress from the value it shows now to a target, easing out over 300
 * ms; a null bar is ignored.
 */
package app.base.tools.util;

import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

/**
 * 进度条动画
 */
public class ProgressBarUtil {

    /**
     * 从当前进度动画过渡到 progress
     */
    public static void setProgressAnimated(ProgressBar progressBar, int progress) {
        if (progressBar == null) {
            return;
        }
        // The "progress" property is set through setProgress on each frame, starting from the
        // current value, so the bar moves and does not jump.
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.getProgress(), progress);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }
}

/*
 * Plays a scale pop on a view, keeping the running set in lastAnimator so that a new start
 * replaces it.
 */
package com.netease.nim.uikit.chatroom.widget.gift.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * The pop of a gift count when it goes up: it swells and settles back.
 */
public class NumAnim {

    public AnimatorSet lastAnimator;

    public void start(View view) {
        if (lastAnimator != null) {
            // Cancelling stops the old set from still driving the scale while the new one runs;
            // the new one restarts from 1.6 anyway.
            lastAnimator.cancel();
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.6f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.6f, 1.0f);
        lastAnimator = new AnimatorSet();
        lastAnimator.playTogether(scaleX, scaleY);
        lastAnimator.setDuration(400);
        // Overshoot carries the scale a little below 1.0 before it settles there.
        lastAnimator.setInterpolator(new OvershootInterpolator());
        lastAnimator.start();
    }
}

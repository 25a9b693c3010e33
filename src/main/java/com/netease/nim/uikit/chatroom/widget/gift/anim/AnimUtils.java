/*
 * Builds the entrance animation that RewardLayout plays when a gift banner is added.
 */
package com.netease.nim.uikit.chatroom.widget.gift.anim;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * The animations of the gift banners.
 */
public class AnimUtils {

    /**
     * A banner slides in from the left of the screen.
     */
    public static Animation getInAnimation(Context context) {
        // X starts one parent width to the left (-1 relative to parent, e.g. -1080 px in a 1080 px
        // wide parent) and ends at the view's own place; Y does not move.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(300);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }
}

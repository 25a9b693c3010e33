// Stand-in for SVGAPlayer (com.opensource.svgaplayer.SVGAImageView): an ImageView that "plays"
// the SVGAVideoEntity set on it. Nothing is drawn: a play runs its loops at once on the next
// turn of the main thread, reporting each repeat and then onFinished to its SVGACallback. With
// loops <= 0 it plays until stopped and never finishes. stopAnimation() stops it and drops the entity.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private int mLoops;
    private SVGACallback mCallback;
    private SVGAVideoEntity mVideoItem;
    private boolean mAnimating;

    private final Runnable mPlay = new Runnable() {
        @Override
        public void run() {
            if (!mAnimating || mLoops <= 0) {
                return;
            }
            for (int loop = 1; loop < mLoops && mAnimating; loop++) {
                if (mCallback != null) {
                    mCallback.onRepeat();
                }
            }
            if (mAnimating) {
                mAnimating = false;
                if (mCallback != null) {
                    mCallback.onFinished();
                }
            }
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoops(int loops) {
        mLoops = loops;
    }

    public void setCallback(SVGACallback callback) {
        mCallback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        mVideoItem = videoItem;
    }

    /** Plays the entity set; does nothing without one. */
    public void startAnimation() {
        if (mVideoItem == null) {
            return;
        }
        removeCallbacks(mPlay);
        mAnimating = true;
        post(mPlay);
    }

    /** Shows the given frame; with andPlay it plays on from there. */
    public void stepToFrame(int frame, boolean andPlay) {
        // frame is ignored here, unlike the library, which shows that frame. With andPlay the play
        // starts over from the beginning, and without it nothing changes.
        if (andPlay) {
            startAnimation();
        }
    }

    /** Stops a play without reporting it and drops the entity. */
    public void stopAnimation() {
        mAnimating = false;
        removeCallbacks(mPlay);
        mVideoItem = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        mAnimating = false;
        removeCallbacks(mPlay);
        super.onDetachedFromWindow();
    }
}

/*
 * A ValueAnimator drives the progress field from 0 to the target. Each step triggers an onDraw
 * redraw of the arc and a report to the callback. A flag kept per run stops a cancelled run from
 * reporting finish. setProgress always cancels any running animation and resets to 0 first, so
 * only one run is live at a time.
 */
package com.netease.nim.uikit.chatroom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A countdown ring: setProgress fills it to a share (of 100) over a time, telling the callback of
 * each step and of the end; cancleAnimator stops it without an end.
 */
public class CircularProgressView extends View {

    public interface FinishCallBack {
        void onFinished();

        void onProgress(int progress);
    }

    /**
     * Upper bound of progress. Targets above it are clamped, so setProgress(150, d) fills the
     * whole ring.
     */
    public static final int MAX = 100;

    public final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF oval = new RectF();
    /**
     * The value currently drawn; cancleAnimator resets it to 0.
     */
    public int progress;
    public ValueAnimator animator;
    public FinishCallBack callBack;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Three dp converted to pixels, shared by both paints; a density of 2.0 gives a 6-pixel
        // stroke.
        float width = 3 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(width);
        backPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(width);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF0DA9E2"));
    }

    public void setCallBack(FinishCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Fills the ring from empty to progress (of 100) in duration ms, then tells the callback.
     */
    public void setProgress(int progress, long duration) {
        // Cancelling first stops the old run from writing progress or firing onFinished once the
        // new run starts.
        cancleAnimator();
        animator = ValueAnimator.ofInt(0, Math.min(progress, MAX));
        // Negative durations become 0; the run then jumps straight to its end value and still
        // reports finish.
        animator.setDuration(Math.max(duration, 0));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The value is written before invalidate so the next onDraw sees it. The callback
                // hears every frame's value, including repeats of the same int.
                CircularProgressView.this.progress = (int) animation.getAnimatedValue();
                invalidate();
                if (callBack != null) {
                    callBack.onProgress(CircularProgressView.this.progress);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // One flag per run. Android also calls onAnimationEnd after onAnimationCancel, so
            // without this flag a cancelled run would report finish.
            public boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && callBack != null) {
                    callBack.onFinished();
                }
            }
        });
        animator.start();
    }

    /**
     * Drops the animator, clears the ring and never leads to onFinished; with nothing running it
     * only clears the ring.
     */
    public void cancleAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets by half the stroke so the stroke, centred on the oval's edge, stays inside the
        // view; a 6-pixel stroke insets 3 pixels.
        float inset = backPaint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The full track is drawn first, then the progress arc over it, starting at the top (-90
        // degrees) and sweeping clockwise; progress 25 sweeps 90 degrees.
        canvas.drawArc(oval, 0, 360, false, backPaint);
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, progressPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels on detach, so onFinished is not called, but the animator reference and the
        // progress value are kept.
        if (animator != null) {
            animator.cancel();
        }
    }
}

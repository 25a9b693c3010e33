/*
 * Extension functions that build, configure and start `ValueAnimator`s for a `View`, passing each
 * frame's value to a callback that usually writes a view property. The generic `animation` picks
 * an Int or Float animator from the start value's runtime type. The alpha, move, rotation and
 * scale helpers all go through it, while `animationArgb` builds a color animator of its own. Every
 * animator is started before it is returned, so callers get a running animator they can cancel.
 */
package com.tz.imkit

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.os.Build
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator

fun <T> View.animation(
    i1: T,
    i2: T,
    time: Long = 250,
    delay: Long = 0,
    rCount: Int = 0,
    rModel: Int = ValueAnimator.RESTART,
    interpola: TimeInterpolator = AccelerateDecelerateInterpolator(),
    end: () -> Unit = {},
    call: (T) -> Unit
): ValueAnimator? {
    // The runtime type of `i1` picks the animator, and `i2` is cast to that same type, so an Int
    // start with a Float end throws `ClassCastException`. Any other type, such as Long or Double,
    // returns null and starts nothing.
    val anim: ValueAnimator = when (i1) {
        is Int -> {
            ValueAnimator.ofInt(i1, i2 as Int)
        }
        is Float -> {
            ValueAnimator.ofFloat(i1, i2 as Float)
        }
        else -> return null
    }
    anim.duration = time
    anim.startDelay = delay
    anim.repeatCount = rCount
    anim.repeatMode = rModel
    anim.interpolator = interpola
    // Each frame passes `animatedValue` through `dispatchAnimatedValue` to `call`.
    anim.addUpdateListener(AnimatorUpdateListener {
        dispatchAnimatedValue(
            call,
            it
        )
    })
    // Android also calls `onAnimationEnd` after `cancel()`, so `end` runs whether the animation
    // finishes or is cancelled.
    anim.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            end.invoke()
        }
    })
    anim.start()
    return anim
}

/**
 * The cast is unchecked because of erasure, so it holds only while `T` matches the Int or Float
 * animator chosen from `i1`.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> dispatchAnimatedValue(
    call: (T) -> Unit,
    animator: ValueAnimator
) {
    call(animator.animatedValue as T)
}

fun View.animationAlpha(
    alpha: Float,
    toAlpha: Float,
    time: Long = 250,
    delay: Long = 0
) {
    animation(
        alpha, toAlpha, time, delay
    ) {
        this.alpha = it
    }
}

fun View.animationArgb(
    startColor: Int,
    endColor: Int,
    time: Long = 250,
    delay: Long = 0,
    rCount: Int = 0,
    rModel: Int = ValueAnimator.RESTART,
    interpola: TimeInterpolator = LinearInterpolator(),
    end: () -> Unit = {},
    call: (Int) -> Unit
): ValueAnimator {
    // `ofArgb` interpolates the alpha, red, green and blue channels separately, so the in-between
    // values are blended colors rather than a plain integer ramp.
    val anim = ValueAnimator.ofArgb(startColor, endColor)
    anim.duration = time
    anim.startDelay = delay
    anim.repeatCount = rCount
    anim.repeatMode = rModel
    anim.interpolator = interpola
    anim.addUpdateListener(AnimatorUpdateListener {
        dispatchAnimatedInt(call, it)
    })
    // Only `onAnimationEnd` does any work; the other three callbacks are left empty.
    anim.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            end.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationStart(animation: Animator) {

        }
    })
    anim.start()
    return anim
}

private fun dispatchAnimatedInt(
    call: (Int) -> Unit,
    animator: ValueAnimator
) {
    call(animator.animatedValue as Int)
}

fun View.move(
    x: Float = 0F,
    y: Float = 0F,
    x1: Float = 0F,
    y1: Float = 0F,
    z: Float = 0F,
    z1: Float = 0F,
    time: Long = 250,
    delay: Long = 0,
    rCount: Int = 0,
    rModel: Int = ValueAnimator.RESTART
) {
    // Each axis whose start and end differ gets its own animator with the same timing. For
    // example, `move(x = 0F, x1 = 100F)` animates only `translationX` from 0 to 100.
    if (x != x1) {
        animation(
            x,
            x1,
            time,
            delay,
            rCount,
            rModel
        ) {
            this.translationX = it
        }
    }
    if (y != y1) {
        animation(
            y,
            y1,
            time,
            delay,
            rCount,
            rModel
        ) {
            this.translationY = it
        }
    }
    if (z != z1) {
        animation(
            z,
            z1,
            time,
            delay,
            rCount,
            rModel
        ) {
            // Below Lollipop the animator still runs, but no frame changes the view.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                this.translationZ = it
        }
    }
}

// s selects the axis: 0 rotates in the plane, 1 around X, 2 around Y
fun View.rotation(
    angle: Float = 0F,
    toAngle: Float = 0F,
    s: Int = 0,
    pX: Float = 0F,
    pY: Float = 0F,
    time: Long = 250,
    delay: Long = 0,
    rCount: Int = 0,
    rModel: Int = ValueAnimator.RESTART,
    interpola: TimeInterpolator = LinearInterpolator()
): ValueAnimator? {
    // Equal angles return null and leave the pivot untouched.
    if (angle != toAngle) {
        // A pivot of 0 means "keep the current pivot", so an exact 0 pivot cannot be set here.
        if (pX != 0F) {
            this.pivotX = pX
        }
        if (pY != 0F) {
            this.pivotY = pY
        }
        return animation(
            angle,
            toAngle,
            time,
            delay,
            rCount,
            rModel,
            interpola
        ) {
            // Any `s` other than 0, 1 or 2 runs the animator but changes no property.
            when (s) {
                0 -> {
                    this.rotation = it
                }
                1 -> {
                    this.rotationX = it
                }
                2 -> {
                    this.rotationY = it
                }
            }
        }
    }
    return null
}

fun View.scale(
    x: Float = 0F,
    y: Float = 0F,
    x1: Float = 0F,
    y1: Float = 0F,
    pX: Float = 0F,
    pY: Float = 0F,
    time: Long = 250,
    delay: Long = 0
) {
    // The pivots are applied even when neither scale axis animates. The same zero-means-unchanged
    // rule as in `rotation` applies.
    if (pX != 0F) {
        this.pivotX = pX
    }
    if (pY != 0F) {
        this.pivotY = pY
    }
    if (x != x1) {
        // `interpola` is passed by name because `rCount` and `rModel` keep their defaults.
        animation(x, x1, time, delay, interpola = LinearInterpolator()) {
            this.scaleX = it
        }
    }
    if (y != y1) {
        animation(y, y1, time, delay, interpola = LinearInterpolator()) {
            this.scaleY = it
        }
    }
}

/*
 * Keeps the last nine amplitudes as fractions from 0 to 1 in a sliding window. Each setAmplitude
 * shifts the window left, appends the newest value and redraws, and onDraw paints one vertically
 * centred bar per entry.
 */
package com.tz.imkit.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * 录音时的音量动画：一排竖条，随最近几次的音量起伏
 */
class AudioAnimView : View {
    private val levels = FloatArray(9)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * 录音器的最大振幅（0..32767），最新的一次在最右边
     */
    fun setAmplitude(amplitude: Int?) {
        System.arraycopy(levels, 1, levels, 0, levels.size - 1)
        // Null counts as silence and out-of-range values are clamped, so 16384 becomes about 0.5
        // and 40000 becomes 1.
        levels[levels.size - 1] = (amplitude ?: 0).coerceIn(0, 32767) / 32767f
        invalidate()
    }

    fun reset() {
        levels.fill(0f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nine bars with eight gaps of the same width take seventeen bar widths, so a 170 px view
        // gets 10 px bars at x = 0, 20, 40 and so on.
        val barWidth = width / (levels.size * 2 - 1f)
        levels.forEachIndexed { i, level ->
            val barHeight = maxOf(barWidth, height * level)
            val left = i * barWidth * 2
            val top = (height - barHeight) / 2
            canvas.drawRect(left, top, left + barWidth, top + barHeight, paint)
        }
    }
}

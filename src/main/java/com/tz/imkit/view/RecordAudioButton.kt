/*
 * Hold-to-talk button that drives an audio recorder through the AudioRecrodApi methods and
 * animates its own height, background tint and label as a touch goes down, moves and lifts. A
 * press starts recording and animates the height towards scaleWidth(60). Lifting animates it
 * towards scaleWidth(40) and then completes or cancels the recording, depending on whether the
 * finger last moved outside the view. Animated sizes are fed back through toWidth/toHeight and
 * requestLayout, and onMeasure and onDraw turn them into the rounded background. Recorder events
 * go to a RecordStatusCallback, while a coroutine polls the amplitude from start until success or
 * failure.
 */
package com.tz.imkit.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatButton
import app.context.asActivityWrapper
import app.view2.scaleWidth
import com.tz.imkit.animation
import com.tz.imkit.animationArgb
import com.tz.log.TzLogApi
import com.selmetia.imlib.api.AudioRecrodApi
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RecordAudioButton : AppCompatButton, AudioRecrodApi, TzLogApi {
    private val paint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
            color = tintColor
        }
    }
    private val rect by lazy { RectF() }

    /**
     * Target size written by the running height animation; while either value is 0, onMeasure
     * falls back to normal measuring.
     */
    private var toWidth = 0
    private var toHeight = 0
    /**
     * Set when a move leaves the view bounds and cleared when it comes back; ACTION_UP passes it
     * to complete to choose cancelling over completing.
     */
    private var isCancel = false
    private var callback: RecordStatusCallback? = null
    /**
     * Most recent tint animator, kept so that a new tint transition can stop one that is still
     * running.
     */
    private var animation: ValueAnimator? = null
    /**
     * Amplitude-polling coroutine for the current recording.
     */
    private var job: Job? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Alpha 00 makes the start colour fully transparent, so the rounded background is invisible
     * until the button is pressed.
     */
    private var tintColor = Color.parseColor("#00FFFFFF")

    fun setRecordStatusCallback(callback: RecordStatusCallback) {
        this.callback = callback
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The recorder is set up with the wrapper's original context when the context is
        // one, otherwise with the view's own context.
        val ctx = context.asActivityWrapper?.oldContext ?: context
        initAudioRecord(ctx)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        destroyAudioRecorder()
    }

    override fun onDraw(canvas: Canvas) {
        // The colour is set again on every draw because animators change tintColor, not the paint;
        // the background is drawn before super so the text lands on top.
        paint.color = tintColor
        canvas.drawRoundRect(rect, scaleWidth(15).toFloat(), scaleWidth(15).toFloat(), paint)
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (toWidth == 0 || toHeight == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            setMeasuredDimension(
                MeasureSpec.makeMeasureSpec(toWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(toHeight, MeasureSpec.EXACTLY)
            )
        }
        // The background rect follows every measure pass, so the rounded shape grows and shrinks
        // with the height animation's layout requests.
        rect.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // Height animates from the current measured height to scaleWidth(60) while the
                // width stays fixed, and each step stores the target and requests a layout.
                animation(measuredHeight, scaleWidth(60)) {
                    toWidth = measuredWidth
                    toHeight = it
                    requestLayout()
                }
                // Stops a tint transition that is still running, so two animators don't write
                // tintColor at the same time.
                animation?.let {
                    if (it.isRunning) {
                        it.cancel()
                    }
                }
                animation = animationArgb(
                    tintColor, Color.parseColor("#9be876")
                ) {
                    tintColor = it
                }
                text = "松开 发送"
                setTextColor(0xFFFFFFFF.toInt())
                record()

            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                animation(measuredHeight, scaleWidth(40)) {
                    toWidth = measuredWidth
                    toHeight = it
                    requestLayout()
                }
                animation?.let {
                    if (it.isRunning) {
                        it.cancel()
                    }
                }
                animation = animationArgb(
                    tintColor, Color.parseColor("#00FFFFFF")
                ) {
                    tintColor = it
                }
                text = "按住 说话"
                setTextColor(Color.parseColor("#FF303943"))
                // The choice comes from the last move: for example, a finger released at x = -5 on
                // a view 300 wide had set isCancel, so the recording is cancelled.
                complete(isCancel)
            }
            MotionEvent.ACTION_MOVE -> {
                // Any coordinate outside 0..measuredWidth or 0..measuredHeight counts as leaving
                // the button.
                if (event.x < 0 || event.x > this.measuredWidth ||
                    event.y < 0 || event.y > this.measuredHeight
                ) {
                    // Because the flag latches, the cancel tint starts only on the first move out,
                    // not on every later move event outside.
                    if (!isCancel) {
                        animation?.let {
                            if (it.isRunning) {
                                it.cancel()
                            }
                        }
                        isCancel = true
                        animation = animationArgb(
                            tintColor, Color.parseColor("#F85055")
                        ) {
                            tintColor = it
                            // These tint steps call invalidate themselves, since a move starts no
                            // height animation that would request a layout.
                            invalidate()
                        }
                    }
                    text = "松开 取消"
                    setTextColor(0xFFFFFFFF.toInt())
                } else {
                    if (isCancel) {
                        animation?.let {
                            if (it.isRunning) {
                                it.cancel()
                            }
                        }
                        animation = animationArgb(
                            tintColor, Color.parseColor("#9be876")
                        ) {
                            tintColor = it
                            invalidate()
                        }
                        isCancel = false
                    }
                    text = "松开 发送"
                    setTextColor(0xFFFFFFFF.toInt())
                }
            }
        }
        // Consuming every event keeps the move and up events of the gesture coming to this button.
        return true
    }

    private fun complete(isCancel: Boolean) {
        if (isCancel) {
            cancelRecord()
        } else {
            completeRecord()
        }
    }

    private fun record() {
        startAudioRecord()
    }

    /**
     * Called through AudioRecrodApi once recording begins; any earlier poller that is still active
     * is cancelled first, so only one reports amplitude.
     */
    override fun onRecordStart() {
        callback?.onRecordStart2()
        if (job?.isActive == true) {
            job?.cancel()
        }
        // report the current amplitude every 100 ms until the job is cancelled
        job = GlobalScope.launch {
            // GlobalScope.launch with no dispatcher runs on Dispatchers.Default, so onAmplitude is
            // called off the main thread; the loop ends only when cancellation takes effect at
            // delay.
            while (true) {
                callback?.onAmplitude(
                    currentRecordMaxAmplitude
                )
                delay(100)
            }
        }
    }

    /**
     * Forwards the result and stops the poller; onRecordFail does the same on failure, so polling
     * ends on either outcome.
     */
    override fun onRecordSuccess(audioFile: File?, audioLength: Long) {
        callback?.onRecordSuccess2(audioFile, audioLength)
        if (job?.isActive == true) {
            job?.cancel()
        }
    }

    override fun onRecordFail() {
        callback?.onRecordFail2()
        if (job?.isActive == true) {
            job?.cancel()
        }
    }


    /**
     * Receives the forwarded recorder events; onAmplitude arrives from the polling coroutine
     * rather than the UI thread.
     */
    interface RecordStatusCallback {

        fun onRecordSuccess2(file: File?, duration: Long)
        fun onRecordStart2()
        fun onRecordFail2()
        fun onAmplitude(amplitude: Int?)

    }
}

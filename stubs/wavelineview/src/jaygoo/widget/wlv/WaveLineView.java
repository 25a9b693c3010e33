// Stand-in for WaveLineView (jaygoo.widget.wlv.WaveLineView): draws a few sine lines across the
// view whose height follows the volume set (0-100). startAnim()/stopAnim() start and stop the
// waves; onPause()/onResume() hold and continue them with the host's lifecycle; release() stops
// them for good.
package jaygoo.widget.wlv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * This is a plain View redrawn on the UI thread here, while the library's WaveLineView is a
 * SurfaceView drawn on its own render thread.
 */
public class WaveLineView extends View {

    private static final int LINES = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private boolean mStarted;
    private boolean mPaused;
    private boolean mReleased;
    private int mVolume = 50;
    private float mAmplitude;
    private float mPhase;
    private long mLastFrame;

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            if (isRunning()) {
                long now = System.currentTimeMillis();
                float elapsed = mLastFrame == 0 ? 0f : (now - mLastFrame) / 1000f;
                mLastFrame = now;
                mPhase += elapsed * 2f * (float) Math.PI;
                // The height eases toward the current volume instead of jumping to it.
                mAmplitude += (mVolume / 100f - mAmplitude) * 0.2f;
                invalidate();
                postOnAnimation(this);
            }
        }
    };

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layout attributes are not read in this stub, so line color, width and speed stay fixed,
        // while the library's view takes them from its wlv attributes.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mPaint.setColor(0xFF2196F3);
    }

    /** Loudness 0-100; other values are clamped. */
    public void setVolume(int volume) {
        mVolume = Math.max(0, Math.min(volume, 100));
    }

    public void startAnim() {
        if (mReleased) {
            return;
        }
        mStarted = true;
        schedule();
    }

    public void stopAnim() {
        mStarted = false;
        mAmplitude = 0;
        removeCallbacks(mFrame);
        invalidate();
    }

    public void onPause() {
        mPaused = true;
        removeCallbacks(mFrame);
    }

    public void onResume() {
        mPaused = false;
        schedule();
    }

    public void release() {
        mReleased = true;
        stopAnim();
    }

    private boolean isRunning() {
        return mStarted && !mPaused && !mReleased;
    }

    private void schedule() {
        if (isRunning()) {
            removeCallbacks(mFrame);
            mLastFrame = 0;
            postOnAnimation(mFrame);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mFrame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        float centerY = getHeight() / 2f;
        if (width <= 0) {
            return;
        }
        for (int line = 0; line < LINES; line++) {
            float height = centerY * mAmplitude * (1f - line * 0.3f);
            mPath.reset();
            for (int x = 0; x <= width; x += 4) {
                float t = x / (float) width;
                // Tapered at both ends so the lines meet in the middle of the edges.
                float envelope = (float) Math.sin(Math.PI * t);
                float y = centerY + height * envelope
                        * (float) Math.sin(2 * Math.PI * 1.5 * t + mPhase + line * 0.8);
                if (x == 0) {
                    mPath.moveTo(x, y);
                } else {
                    mPath.lineTo(x, y);
                }
            }
            mPaint.setAlpha(255 - line * 70);
            canvas.drawPath(mPath, mPaint);
        }
    }
}

// Stand-in for WheelView (com.contrarywind.view.WheelView): a vertical wheel of items, the middle
// one being the selected one. A drag moves it, a fling (app.wheel.gesture.WheelFlingListener)
// runs app.wheel.scroll.SmoothScrollTask on a timer thread until it slows down, and every move
// ends by settling on the nearest item; then the OnItemSelectedListener is told the index.
// The timer thread reaches the view through its WheelHandler (getHandler()).
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import app.wheel.gesture.WheelFlingListener;
import app.wheel.scroll.SmoothScrollTask;
import app.wheel.scroll.WheelHandler;

public class WheelView extends View {

    /** What ended a move: a fling that ran out, or a drag that was let go. */
    public enum ACTION {
        /**
         * CLICK is missing here, while the library's enum has it for a tap on an item.
         */
        FLING, DAGGLE
    }

    private static final int STEP_MS = 10;

    private final WheelHandler mHandler;
    private final GestureDetector mGestureDetector;
    /** One timer thread for all wheels; a daemon, so it never keeps the process alive. */
    private static final ScheduledExecutorService sExecutor = Executors.newSingleThreadScheduledExecutor(
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    // This thread is shared by every wheel in this stub, while each library
                    // WheelView creates its own single-thread executor.
                    Thread thread = new Thread(r, "WheelView");
                    thread.setDaemon(true);
                    return thread;
                }
            });
    private ScheduledFuture<?> mFuture;

    private List<?> mItems = new ArrayList<>();
    private OnItemSelectedListener mListener;
    private boolean mLoop;
    private int mInitPosition;
    private volatile float mTotalScrollY;
    private int mVisibleCount = 7;
    private float mLineSpacingMultiplier = 1.6f;
    private int mDividerColor = 0xFFD5D5D5;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mPreviousY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandler = new WheelHandler(this);
        mGestureDetector = new GestureDetector(context, new WheelFlingListener(this));
        mGestureDetector.setIsLongpressEnabled(false);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics()));
        mDividerPaint.setStrokeWidth(1f);
    }

    // ---- settings ----------------------------------------------------------------------------

    public void setItems(List<?> items) {
        // The library has no setItems and takes its items through setAdapter with a WheelAdapter
        // instead.
        mItems = items == null ? new ArrayList<>() : items;
        setCurrentItem(0);
        requestLayout();
    }

    public void setCurrentItem(int index) {
        cancelFuture();
        mInitPosition = mItems.isEmpty() ? 0 : Math.max(0, Math.min(index, mItems.size() - 1));
        mTotalScrollY = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setCyclic(boolean cyclic) {
        mLoop = cyclic;
    }

    public void setDividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        invalidate();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // The value is clamped only from below here, while the library also caps the multiplier at
        // 4.
        mLineSpacingMultiplier = Math.max(1f, lineSpacingMultiplier);
        requestLayout();
    }

    /** How many items show at once; made odd so that one sits in the middle. */
    public void setItemsVisibleCount(int visibleCount) {
        mVisibleCount = visibleCount % 2 == 0 ? visibleCount + 1 : visibleCount;
        requestLayout();
    }

    // ---- state read by the scroll helpers ----------------------------------------------------

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    public float getTotalScrollY() {
        return mTotalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        mTotalScrollY = totalScrollY;
    }

    public boolean isLoop() {
        return mLoop;
    }

    public float getItemHeight() {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        // Without font metrics (no font loaded) the text size stands in for the text height.
        return (textHeight > 0 ? textHeight : mTextPaint.getTextSize()) * mLineSpacingMultiplier;
    }

    public int getInitPosition() {
        return mInitPosition;
    }

    public int getItemsCount() {
        return mItems.size();
    }

    /** The item in the middle of the wheel. */
    public int getCurrentItem() {
        int count = mItems.size();
        if (count == 0) {
            return 0;
        }
        int index = mInitPosition + Math.round(mTotalScrollY / getItemHeight());
        if (mLoop) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(index, count - 1));
    }

    // ---- moving ------------------------------------------------------------------------------

    /** Starts a fling at the given vertical speed (px/s); it slows down on the timer thread. */
    public synchronized void scrollBy(float velocityY) {
        cancelFuture();
        mFuture = sExecutor.scheduleWithFixedDelay(new SmoothScrollTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    public synchronized void cancelFuture() {
        if (mFuture != null && !mFuture.isCancelled()) {
            mFuture.cancel(true);
        }
        mFuture = null;
    }

    /** Moves the wheel to the nearest whole item, then reports the selection. */
    public synchronized void smoothScroll(ACTION action) {
        cancelFuture();
        final float itemHeight = getItemHeight();
        if (itemHeight <= 0) {
            mHandler.sendEmptyMessage(WheelHandler.MSG_SCROLL_END);
            return;
        }
        float target = Math.round(mTotalScrollY / itemHeight) * itemHeight;
        if (!mLoop && !mItems.isEmpty()) {
            float top = -mInitPosition * itemHeight;
            float bottom = (mItems.size() - 1 - mInitPosition) * itemHeight;
            target = Math.max(top, Math.min(target, bottom));
        }
        final float end = target;
        mFuture = sExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                float left = end - mTotalScrollY;
                if (Math.abs(left) <= 1f) {
                    mTotalScrollY = end;
                    cancelFuture();
                    mHandler.sendEmptyMessage(WheelHandler.MSG_INVALIDATE);
                    mHandler.sendEmptyMessage(WheelHandler.MSG_SCROLL_END);
                    return;
                }
                float step = left * 0.2f;
                if (Math.abs(step) < 1f) {
                    step = Math.signum(left);
                }
                mTotalScrollY += step;
                mHandler.sendEmptyMessage(WheelHandler.MSG_INVALIDATE);
            }
        }, 0, STEP_MS, TimeUnit.MILLISECONDS);
    }

    /** Called on the view's thread when the wheel has come to rest. */
    public void onItemSelected() {
        if (mListener != null) {
            // The listener is called at once in this stub, while the library posts the call to run
            // about 200 ms later.
            mListener.onItemSelected(getCurrentItem());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean fling = mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                mPreviousY = event.getRawY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = mPreviousY - event.getRawY();
                mPreviousY = event.getRawY();
                float scroll = mTotalScrollY + dy;
                if (!mLoop && !mItems.isEmpty()) {
                    float itemHeight = getItemHeight();
                    float top = -mInitPosition * itemHeight;
                    float bottom = (mItems.size() - 1 - mInitPosition) * itemHeight;
                    scroll = Math.max(top, Math.min(scroll, bottom));
                }
                mTotalScrollY = scroll;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap just settles where the wheel already is in this stub, while the library
                // scrolls to the tapped item with ACTION.CLICK.
                if (!fling) {
                    smoothScroll(ACTION.DAGGLE);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        super.onDetachedFromWindow();
    }

    // ---- measure and draw --------------------------------------------------------------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(getItemHeight() * mVisibleCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        mDividerPaint.setColor(mDividerColor);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, mDividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, mDividerPaint);
        int count = mItems.size();
        if (count == 0 || itemHeight <= 0) {
            return;
        }
        int base = (int) Math.floor(mTotalScrollY / itemHeight);
        float fraction = mTotalScrollY - base * itemHeight;
        int half = mVisibleCount / 2 + 1;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2;
        for (int k = -half; k <= half; k++) {
            int index = mInitPosition + base + k;
            if (mLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + k * itemHeight - fraction;
            boolean middle = Math.abs(y - centerY) < itemHeight / 2;
            mTextPaint.setColor(middle ? 0xFF2A2A2A : Color.GRAY);
            // Items are drawn flat and evenly spaced here, while the library's wheel bends them as
            // on a drum and shrinks those away from the middle.
            canvas.drawText(String.valueOf(mItems.get(index)), centerX, y + baseline, mTextPaint);
        }
    }
}

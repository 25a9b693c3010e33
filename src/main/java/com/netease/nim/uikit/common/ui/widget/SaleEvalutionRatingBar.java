/*
 * A row of star drawables that shows a rating and lets a tap choose it. onTouchEvent turns the
 * tap's x position into a one-based star count and a FULL or HALF status. It stores these in
 * mSelectedNumber and mStatus, invalidates the view, and tells the listener. onDraw reads the same
 * two fields to paint yellow stars up to the selection and gray stars after it. isFull forces
 * every tap to FULL. isCloseTouch turns taps into an optional toast instead.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.res.ResourcesCompat;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.util.string.StringUtil;

public class SaleEvalutionRatingBar extends View {

    /**
     * In onDraw, HALF leaves the last selected star undrawn, showing neither yellow nor gray.
     */
    public enum Status {
        FULL,
        HALF
    }

    public Context mContext;

    public Drawable mStarYellow;
    public Drawable mStarLightGray;
    public int      mStartTotalNumber = 5;
    /**
     * This is a one-based count of selected stars. init sets it to -1, so every star draws gray
     * until a value is set.
     */
    public float    mSelectedNumber;
    public int      mStartDistance;
    public Status   mStatus           = Status.FULL;

    /**
     * When true, a touch changes nothing. It is consumed, and mMsg is toasted if it is non-empty.
     */
    public boolean         mIsCloseTouch      = false;
    public String          mMsg               = "";

    public float           mStarWidth;
    public float           mStarHeight;
    /**
     * init sets this true. While it stays true, every tap yields FULL whatever half of the star
     * was hit.
     */
    public boolean         isFull;

    public OnStarChangeListener mOnStarChangeListener;

    public interface OnStarChangeListener {
        void OnStarChanged(float starNumber, int index);
    }

    public SaleEvalutionRatingBar(Context context) {
        super(context);
        // Only this constructor stores mContext. init reads getContext() instead.
        this.mContext = context;
        init();
    }

    public SaleEvalutionRatingBar(Context context, @Nullable AttributeSet attrs){
        super(context, attrs);
        init();
    }

    public SaleEvalutionRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SaleEvalutionRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    //是否关闭触摸
    public void isCloseTouch(boolean isCloseTouch) {
        mIsCloseTouch = isCloseTouch;
    }

    private void init() {
        Context context = getContext();
        mStarYellow = ResourcesCompat.getDrawable(context.getResources(), R.mipmap.icon_video_evalution_start_yellow, null);
        mStarLightGray = ResourcesCompat.getDrawable(context.getResources(), R.mipmap.icon_video_evalution_start_light_gray, null);
        this.mStartTotalNumber = 5;
        this.mSelectedNumber = -1;
        mStartDistance = context.getResources().getDimensionPixelSize(R.dimen.dp15);
        mStarWidth = context.getResources().getDimensionPixelSize(R.dimen.dp20);
        mStarHeight = context.getResources().getDimensionPixelSize(R.dimen.dp20);
        isFull = true;
        // The bounds become a square of the larger of width and height (20dp). Positions in onDraw
        // and onMeasure use the yellow drawable's intrinsic width, not these bounds.
        int temp = (int) Math.max(mStarWidth, mStarHeight);
        if (temp > 0) {
            resetStar(mStarYellow, temp);
            resetStar(mStarLightGray, temp);
        }
    }

    public void resetStar(Drawable star, int size) {
        star.setBounds(0, 0, size, size);
    }

    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        this.mOnStarChangeListener = onStarChangeListener;
    }

    public void setStartTotalNumber(int starTotalNumber) {
        if (starTotalNumber > 0) {
            this.mStartTotalNumber = starTotalNumber;
            invalidate();
        }
    }

    /**
     * Values from 0 to the total are accepted, and others are ignored. mStatus is not reset, so a
     * HALF left by an earlier tap still affects drawing.
     */
    public void setSelectedNumber(int selectedNumber) {
        if (selectedNumber >= 0 && selectedNumber <= mStartTotalNumber) {
            this.mSelectedNumber = selectedNumber;
            invalidate();
        }
    }

    public void setToastMsg(String msg) {
        this.mMsg = msg;
    }

    @Override
    public void onDraw(Canvas canvas) {
        for (int i = 0; i < mStartTotalNumber; i++) {
            float fromX = getPaddingLeft();
            if (i > 0) {
                // Star i sits at paddingLeft plus (intrinsicWidth + mStartDistance) * i. For
                // example, an intrinsic width of 60 and a distance of 45 put star 2 at paddingLeft
                // + 210.
                fromX = getPaddingLeft() + (mStarYellow.getIntrinsicWidth() + mStartDistance) * i;
            }
            float fromY = getPaddingTop();

            //绘制背景图片
            canvas.save();
            canvas.translate(fromX, fromY);

            Drawable drawable = mStarYellow;
            if (mSelectedNumber != 5) {
                if (mSelectedNumber < 3) {
                } else if (mSelectedNumber == 3) {
                } else {
                }
            }
            // With mSelectedNumber 3 and FULL, stars 0 to 2 draw yellow and 3 to 4 gray. With
            // HALF, star 2 is skipped.
            if (i < mSelectedNumber) {
                if (i < mSelectedNumber - 1) {
                    drawable.draw(canvas);
                } else {
                    if (mStatus == Status.FULL) {
                        drawable.draw(canvas);
                    }
                }
            } else {
                mStarLightGray.draw(canvas);
            }

            canvas.restore();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //设置宽高
        final int desiredHeight = getPaddingTop() + getPaddingBottom() + mStarYellow.getIntrinsicHeight();
        // The measure specs are overridden by the exact content size. Five 60-pixel stars with
        // 45-pixel gaps give 300 + 180 = 480 plus padding.
        final int desiredWidth = getPaddingLeft() + getPaddingRight() + (mStarYellow.getIntrinsicWidth() * mStartTotalNumber) + (mStartDistance * (mStartTotalNumber - 1));

        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mIsCloseTouch) {
                if (!StringUtil.isEmpty(mMsg) && getContext() != null) {
                    Toast.makeText(getContext(), mMsg, Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            float downX = event.getX();
            // Each star gets an equal integer slice of the view width for hit testing, which is
            // independent of the drawn spacing.
            int choosePartOfWidth = this.getWidth() / mStartTotalNumber;
            // The index is one-based. With a 96-pixel slice, x = 130 gives 130/96 + 1 = 2.35,
            // truncated to 2, which is the second star. It is then clamped to the range 0 to the
            // total.
            int index = (int) ((downX / choosePartOfWidth) + 1);
            if (index < 0) {
                index = 0;
            }
            if (index > mStartTotalNumber) {
                index = mStartTotalNumber;
            }

            Status newStatus;
            // This is the offset inside the hit star's slice. In that example, 130 - 96 = 34 is
            // not above 48, so the status is HALF unless isFull is set.
            float ff = downX -  (choosePartOfWidth*(index-1));
            if(ff > (choosePartOfWidth*0.5f)){
                newStatus = Status.FULL;
            }else{
                newStatus = Status.HALF;
            }
            if(isFull){
                newStatus = Status.FULL;
            }

            // The view redraws and notifies only when the index or status changes. Tapping the
            // same star the same way does nothing.
            if ((this.mSelectedNumber != index) || (newStatus != this.mStatus)) {
                this.mSelectedNumber = index;
                this.mStatus = newStatus;
                invalidate();
                if (null != mOnStarChangeListener) {
                    // Index 2 gives 2.0 for FULL and 1.5 for HALF. The listener index is
                    // zero-based and never below 0.
                    float starNumber = (int) (this.mSelectedNumber - 1) + (newStatus == Status.FULL ? 1.0f : 0.5f);
                    mOnStarChangeListener.OnStarChanged(starNumber, (int) (this.mSelectedNumber - 1) >= 0 ? (int) (this.mSelectedNumber - 1) : 0);
                }
            }
        }
        // Every event is claimed, so this view keeps receiving the rest of the gesture, though
        // only ACTION_DOWN is acted on.
        return true;
    }
}

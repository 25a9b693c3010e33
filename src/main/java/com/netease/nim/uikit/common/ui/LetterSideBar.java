/*
 * Vertical letter index. onDraw centers the letters given to setLetters and recomputes the touch
 * band minTouchY..maxTouchY, and onTouchEvent maps a finger Y inside that band to a letter index.
 * A changed index on down or move calls the listener and shows the optional tip view. Lifting the
 * finger clears the selection and hides the tip.
 */
package com.netease.nim.uikit.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.nim.uikit.R;

public class LetterSideBar extends View {
    public Paint mPaint = new Paint();
    public String[] mLetters; //含有索引字母的集合
    public int mLetterHeight = 50; //每个索引字母的高度
    public int mTotalLetterHeight = 0;

    public int mSelectedPosition = -1;
    public float minTouchY = 0;//限定一个可以手指操作的区域
    public float maxTouchY = 0;
    public OnLetterChangedListener mOnLetterChangedListener; //自定义接口处理手指滑动时索引字母的变化
    public TextView mTipTv; //小的弹窗提示

    public LetterSideBar(Context context) {
        super(context);
    }

    public LetterSideBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterSideBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //外部设置显示的数据
    public void setLetters(String[] mLetters) {
        this.mLetters = mLetters;
        this.mTotalLetterHeight = mLetters.length * mLetterHeight;
        invalidate();
    }

    /**
     * 重写绘图
     *
     * @param canvas
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLetters == null) return;
        // Text size and antialiasing are set on every draw because the paint is reset at the end
        // of onDraw.
        mPaint.setTextSize(getResources().getDimension(R.dimen.sp12));
        mPaint.setAntiAlias(true);
        int width = getWidth();
        int height = getHeight();

        // Index 0 is the normal color and index 1 the selected one; both are R.color.black, so the
        // selected letter looks the same.
        int[] paintColor = {R.color.black, R.color.black};
        int length = mLetters.length;
        // Only a mLetterHeight of 0 makes the letters share the view height equally; the default
        // of 50 skips this.
        if (mLetterHeight == 0) {
            mLetterHeight = height / length;
        }
        for (int i = 0; i < length; i++) {
            mPaint.setColor(getResources().getColor(paintColor[0]));
            if (i == mSelectedPosition) {
                mPaint.setColor(getResources().getColor(paintColor[1]));
            }
            float letterWidth = mPaint.measureText(mLetters[i]);
            //让字母水平居中
            float W = width / 2 - letterWidth / 2;
            //这里进行静态偏移
            float H = i * mLetterHeight + (height / 2 - mTotalLetterHeight / 2);
            // Y is the text baseline; each letter sits mLetterHeight below the previous one, and
            // the whole block is centered vertically.
            canvas.drawText(mLetters[i], W, H, mPaint); //W，H是字母的X轴和Y轴的坐标
        }
        // The band starts one letter height above the first baseline because glyphs are drawn
        // above their baseline. Example: view height 1000 and four letters of height 50 give
        // baselines 400 to 550 and a band from 350 to 550.
        minTouchY = height / 2 - mTotalLetterHeight / 2 - mLetterHeight;
        maxTouchY = height / 2 + mTotalLetterHeight / 2 - mLetterHeight;
        //用完重置
        mPaint.reset();
    }

    /**
     * 处理触摸事件,索引条根据触摸改变颜色,以及滑动索引回调
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Touches outside the letter band are consumed but ignored, except ACTION_UP, which
        // still clears the selection and tip.
        if (event.getAction() != MotionEvent.ACTION_UP
                && (event.getY() < minTouchY || event.getY() > maxTouchY)) return true;
        //上一次的位置
        int lastPosition = mSelectedPosition;
        //现在手指 这次的位置
        int newPosition = (int) ((event.getY() - minTouchY) / mLetterHeight);
        // With the example band 350..550, y = 420 gives (420-350)/50 = 1, the second letter; y =
        // 550 gives 4, which is out of range and ignored by selectLetter. Until the first onDraw
        // both bounds are 0, so touches other than ACTION_UP are dropped.
        switch (event.getAction()) {
            //手指按下和移动时切换字母
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                selectLetter(lastPosition, newPosition);
                break;
            case MotionEvent.ACTION_UP:
                // Clearing the selection lets the next touch on the same letter fire the listener
                // again.
                mSelectedPosition = -1;
                invalidate(); //重绘 onDraw开始执行
                if (mTipTv != null) mTipTv.setVisibility(GONE); //关掉小的弹窗
                break;
        }
        return true;

    }

    /**
     * @param selectedPosition 上一次的位置
     * @param newPosition      现在手指 这次的位置
     */
    private void selectLetter(int selectedPosition, int newPosition) {
        //位置发生变化且在有效范围内时才处理
        if (selectedPosition != newPosition && newPosition >= 0 && newPosition < mLetters.length) {
            mSelectedPosition = newPosition; //两次更换不一样的时候进去
            // The listener must be registered before the first in-range touch, because it is
            // called directly here.
            mOnLetterChangedListener.onLetterChanged(mLetters[newPosition]); //替换成新的位置字母
            invalidate(); // 重绘
            if (mTipTv != null) {
                mTipTv.setVisibility(VISIBLE);
                mTipTv.setText(mLetters[mSelectedPosition]);
            }//正确索引字母位置的时候有小提示的弹窗
        }
    }

    //外部暴露
    public void setOnLetterChangedListener(OnLetterChangedListener onLetterChangedListener) {
        this.mOnLetterChangedListener = onLetterChangedListener;
    }

    public void setTipText(TextView tipTv) {
        this.mTipTv = tipTv;
    }

    public interface OnLetterChangedListener {
        //    将改变了的回调暴露出去
        void onLetterChanged(String letter);
    }
}

/*
 * Counts down on a TextView, showing a cancel label with the remaining seconds. It records whether
 * ticks are running and forwards each tick and the finish to optional listeners.
 */
package com.netease.nim.uikit.chatroom.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownTimerViewForLiving extends CountDownTimer {
    public TextView mTextView;
    public CountDownTimerView.FinishCallBack callBack;
    /**
     * Optional; it is assigned directly after construction because the constructor only takes the
     * finish callback.
     */
    public OnTickCallBack onTickCallBack;
    public boolean mStatusEnabled = false;

    /**
     * Set true by every tick and false again in onFinish.
     */
    public boolean mTicking = false;

    public CountDownTimerViewForLiving(TextView textView, long millisInFuture, long countDownInterval, CountDownTimerView.FinishCallBack callBack) {
        super(millisInFuture, countDownInterval); //参数依次为总时长,和计时的时间间隔
        mTextView = textView;
        this.callBack = callBack;
    }

    @Override
    public void onFinish() {
        mTicking = false;
        mTextView.setClickable(true);
        mTextView.setPressed(false);

        if (callBack != null) {
            callBack.onFinish();
        }

        // Reporting 0 lets a tick listener treat the end like a final tick.
        if (onTickCallBack != null) {
            onTickCallBack.onTick(0);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTicking = true;
        mTextView.setText("取消(" + millisUntilFinished / 1000 + "s)");  //设置倒计时时间

        if (onTickCallBack != null) {
            onTickCallBack.onTick(millisUntilFinished);
        }

    }


    public interface OnTickCallBack {
        void onTick(long mill);
    }
}

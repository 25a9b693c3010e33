/*
 * Drives a countdown on a button: each tick disables it, greys the text and shows the remaining
 * seconds, and on finish it is enabled again, its green label comes back and the optional callback
 * is notified.
 */
package com.netease.nim.uikit.chatroom.widget;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;

import com.netease.nim.uikit.R;

public class CountDownTimerView extends CountDownTimer {
    public Button mTextView;
    public FinishCallBack callBack;
    public CountDownTimerView(Button textView, long millisInFuture, long countDownInterval,FinishCallBack callBack) {
        super(millisInFuture, countDownInterval); //参数依次为总时长,和计时的时间间隔
        mTextView=textView;
        this.callBack=callBack;
    }
    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        mTextView.setClickable(true);//重新获得点击
        mTextView.setTextColor(Color.parseColor("#11cd6e"));
        mTextView.setBackgroundResource(R.drawable.bg_code_sms);
        mTextView.setPressed(false);
        // The callback is optional; the button is reset whether or not one was given.
        if (callBack!=null){
            callBack.onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false); //设置不可点击
        // Integer division floors to whole seconds, e.g. 59999 ms shows 59S.
        mTextView.setText("重新获取"+millisUntilFinished / 1000+"S");  //设置倒计时时间
        mTextView.setTextColor(Color.parseColor("#BCBCBC"));
        mTextView.setPressed(true);
        mTextView.setBackgroundResource(R.drawable.bg_code_sms);
        //设置按钮为灰色，这时是不能点击的

    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public interface FinishCallBack {
        void onFinish();
    }


}

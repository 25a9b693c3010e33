/*
 * An overlay that becomes visible when onClick is called, runs a CircularProgressView to 100 over
 * the given milliseconds and hides itself again. The ring calls back into onFinished, which
 * notifies the registered FinishCallBack first and then hides the view. cancleProgress stops the
 * ring through cancleAnimator and hides the view.
 */
package com.netease.nim.uikit.chatroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.nim.uikit.R;

public class ChatRoomGiftKeepView extends FrameLayout implements CircularProgressView.FinishCallBack{

    public CircularProgressView circular_view;

    /**
     * Its own callback type for outside listeners, separate from the CircularProgressView callback
     * this class implements.
     */
    public interface FinishCallBack{
        void onFinished();
    }

    public FinishCallBack mCallBack;

    public ChatRoomGiftKeepView(Context context) {
        this(context, null);
    }

    public ChatRoomGiftKeepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatRoomGiftKeepView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        addDefaultLayout(context);
    }

    /**
     * add default layout
     */
    private void addDefaultLayout(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.item_chatroom_gift_keep, this, true);
        circular_view = view.findViewById(R.id.circular_view);
        circular_view.setCallBack(this);
        resetShow();
    }

    private void startProgress() {
        setVisibility(VISIBLE);
        circular_view.setVisibility(VISIBLE);
    }

    public synchronized void cancleProgress() {
        circular_view.cancleAnimator();
        resetShow();
    }

    /**
     * Unlike ChatRoomFlowPlusView there is no lock here: each call shows the view, passes target
     * 100 and the duration to setProgress, and returns true.
     */
    public synchronized boolean onClick(long secTime) {
        startProgress();
        circular_view.setProgress(100, secTime);
        return true;
    }

    @Override
    public void onFinished() {
        if(mCallBack != null){
            mCallBack.onFinished();
        }
        resetShow();
    }

    /**
     * Progress ticks are ignored; only completion matters here.
     */
    @Override
    public void onProgress(int current) {

    }

    public void resetShow() {
        // INVISIBLE rather than GONE, so the view keeps its space in the layout while hidden.
        setVisibility(INVISIBLE);
    }

    public void setCallBack(FinishCallBack callBack){
        mCallBack = callBack;
    }

}

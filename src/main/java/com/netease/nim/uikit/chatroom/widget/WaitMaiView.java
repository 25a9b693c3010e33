/*
 * Overlays a grey layer and a CircularProgressView on an image. onClick(countTime) shows both and
 * asks the progress view to run to 100 over countTime. When that view calls back onFinished, or
 * cancleProgress is called, resetShow hides both and clears isProgressIng. onFinished then passes
 * the finish on to the callback set through setCallBack.
 */
package com.netease.nim.uikit.chatroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.netease.nim.uikit.R;

/**
 * 显示主持人抱麦图片
 */

public class WaitMaiView extends FrameLayout implements CircularProgressView.FinishCallBack {

    public ImageView iv_img;
    public View bg_gray_view;
    /**
     * True only between startProgress and the next resetShow.
     */
    public boolean isProgressIng = false;
    public CircularProgressView.FinishCallBack callBack;
    public CircularProgressView circular_view;

    public WaitMaiView(Context context) {
        this(context, null);
    }

    public WaitMaiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaitMaiView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Set up the view from XML
        addDefaultLayout(context);
    }

    private void addDefaultLayout(Context context) {
        // attachToRoot is true, so the inflated children sit inside this FrameLayout and the
        // lookups below search it.
        View controlBar = LayoutInflater.from(context).inflate(R.layout.item_chatroom_wait_mai, this, true);
        iv_img = (ImageView) controlBar.findViewById(R.id.iv_img);
        bg_gray_view = controlBar.findViewById(R.id.bg_gray_view);
        circular_view = (CircularProgressView) controlBar.findViewById(R.id.circular_view);
        // This view receives the progress view's finish and progress calls.
        circular_view.setCallBack(this);
        iv_img.setImageResource(R.drawable.chatroom_mai);
        // Starts with the overlay and ring hidden.
        resetShow();
    }

    private void startProgress() {
        isProgressIng = true;
        bg_gray_view.setVisibility(View.VISIBLE);
        circular_view.setVisibility(View.VISIBLE);
    }


    /**
     * 取消进度条
     */
    public synchronized void cancleProgress() {
        // Stops the progress view's animator, then hides the overlay; like onClick, it locks this
        // instance.
        circular_view.cancleAnimator();
        resetShow();
    }

    /**
     * 设置进度时长
     */
    public synchronized boolean onClick(long countTime) {
        startProgress();
        circular_view.setProgress((int) 100, countTime);
        return true;
    }


    /**
     * 时间结束回调
     */
    @Override
    public void onFinished() {
        // Reset comes first, so the outer callback sees the view idle.
        resetShow();
        if (callBack != null) {
            callBack.onFinished();
        }
    }

    @Override
    public void onProgress(int progress) {

    }

    public void resetShow() {
        isProgressIng = false;
        bg_gray_view.setVisibility(View.GONE);
        circular_view.setVisibility(View.GONE);
    }

    public void setCallBack(CircularProgressView.FinishCallBack callBack) {
        this.callBack = callBack;
    }

    public void setIvImg(boolean teacher) {
        // true shows the chatroom_mai image, false shows chatroom_mai_no.
        if (teacher) {
            iv_img.setImageResource(R.drawable.chatroom_mai);
        } else {
            iv_img.setImageResource(R.drawable.chatroom_mai_no);
        }
    }
}

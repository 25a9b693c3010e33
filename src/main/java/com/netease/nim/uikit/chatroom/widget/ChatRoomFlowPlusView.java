/*
 * A send button that inflates its own layout, picks its icon by business type and, once tapped,
 * locks itself behind a grey overlay with a circular progress ring and a seconds countdown.
 * onClick starts the ring through CircularProgressView, which reports back through onProgress and
 * onFinished; onFinished or cancleProgress unlocks it again via resetShow. canClick is the shared
 * lock that keeps a second countdown from starting while one is running.
 */
package com.netease.nim.uikit.chatroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;

public class ChatRoomFlowPlusView extends FrameLayout implements CircularProgressView.FinishCallBack{

    public ImageView iv_img;
    public TextView bg_gray_view;
    public CircularProgressView circular_view;

    public boolean canClick = true;
    /**
     * Stays -1 until setBusType runs, so the setImgSrc call during construction leaves the
     * layout's own image.
     */
    public int mType = -1;
    public int mAllTime;
    public int currentInt = 0;

    public ChatRoomFlowPlusView(Context context) {
        this(context, null);
    }

    public ChatRoomFlowPlusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatRoomFlowPlusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /** init layout */
    private void init(Context context) {
        addDefaultLayout(context);
    }

    /**
     * add default layout
     */
    private void addDefaultLayout(Context context) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.item_chatroom_send_layout, this, true);
        iv_img = view.findViewById(R.id.iv_img);
        bg_gray_view = view.findViewById(R.id.bg_gray_view);
        circular_view = view.findViewById(R.id.circular_view);
        circular_view.setCallBack(this);
        setImgSrc();
        resetShow();
    }

    private void setImgSrc(){
        // Type 1 shows the flower icon and any other positive type the other icon; zero or a
        // negative type changes nothing.
        if(mType > 0 && iv_img != null) {
            if (mType == 1) {
                iv_img.setImageResource(R.drawable.chatroom_flower_1);
            } else {
                iv_img.setImageResource(R.drawable.chatroom_send_one_1);
            }
        }
    }

    private void startProgress() {
        canClick = false;
        bg_gray_view.setVisibility(VISIBLE);
        circular_view.setVisibility(VISIBLE);
    }

    public synchronized void cancleProgress() {
        circular_view.cancleAnimator();
        resetShow();
    }

    public synchronized boolean onClick(long secTime) {
        // 当前正在进行倒计时
        if (!canClick) {
            return false;
        }
        // Whole seconds, truncated: 2500 ms shows 2s.
        mAllTime = (int) (secTime / 1000);
        currentInt = mAllTime;
        bg_gray_view.setText(mAllTime + "s");
        startProgress();
        // The target is ten progress units per second, for example 3000 ms gives 30, so onProgress
        // can divide by 10 to get elapsed seconds.
        circular_view.setProgress(mAllTime * 10, secTime);
        return true;
    }

    @Override
    public void onFinished() {
        resetShow();
    }

    @Override
    public void onProgress(int current) {
        // With mAllTime 3 and current 14, progress is 1 and the label shows 2s; later ticks in the
        // same second return early without touching the text.
        int progress = current / 10;
        int time = mAllTime - progress;
        if(currentInt == time){
            return;
        }
        currentInt = time;
        bg_gray_view.setText(time + "s");
    }

    public void resetShow() {
        canClick = true;
        bg_gray_view.setVisibility(GONE);
        circular_view.setVisibility(GONE);
    }

    public void setBusType(int busType) {
        this.mType = busType;
        setImgSrc();
    }

}

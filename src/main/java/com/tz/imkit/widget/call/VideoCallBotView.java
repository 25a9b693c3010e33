/*
 * Bottom control bar for a voice or video call that shows up to three icon buttons and a timer,
 * and reports button taps to one VideoCallStateListener. A caller sets the current state and call
 * type through updateState, which records both and redraws the buttons for incoming, dialing or
 * connected. onClick then reads the same recorded state and type to decide what a tap means, so
 * taps only act as intended after updateState has run. Mute and speaker are kept as flags here,
 * flipped on each toggle, and the listener is only told that a toggle happened, never the new
 * value.
 */
package com.tz.imkit.widget.call;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tz.imkit.R;

/**
 * 视频通话底部操作视图
 */
public class VideoCallBotView extends RelativeLayout implements View.OnClickListener {
    public Context context;

    // 底部操作区域的布局
    public View rootView;
    public LinearLayout leftLayout, centerLayout, rightLayout;
    public TextView timeView, leftText, centerText, rightText;
    public ImageView leftIcon, centerIcon, rightIcon;

    public int callType; // 通话类型（VOICE或VIDEO）
    /**
     * Starts true because entering the connected state on a voice call flips it once, so the first
     * connected display shows the mic as not muted (false, black icon at alpha 125).
     */
    public boolean muted = true; // 麦克风静音
    public boolean speakerOn;    // 扬声器是否打开
    /**
     * Holds one of INCOMING, DIALING or CONNECTED after updateState; setCallMode and switchToVoice
     * also write other values here, which onClick treats as no matching state.
     */
    public int callState;    // 通话状态（INCOMING、DIALING、CONNECTED）

    // 回调接口
    public VideoCallStateListener listener;

    // 通话状态常量
    public static final int INCOMING = 200;     // 来电
    /**
     * These values (100, 200, 300) do not overlap the call type values 1 and 2.
     */
    public static final int DIALING = 100;      // 呼叫中
    public static final int CONNECTED = 300;    // 已接通

    // 通话类型常量
    private static final int VOICE_CALL = 1;
    /**
     * The show methods treat any type other than 1 as video, but onClick only acts for exactly 1
     * or 2.
     */
    private static final int VIDEO_CALL = 2;

    // 构造函数系列
    public VideoCallBotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public VideoCallBotView(Context context) {
        super(context, null);
        this.context = context;
        initViews();
    }

    public VideoCallBotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * 初始化底部操作栏布局
     */
    private void initViews() {
        // The bar is added full width and as tall as its content, since inflating without a parent
        // drops the XML root's own size attributes.
        rootView = LayoutInflater.from(context).inflate(R.layout.bot_view_layout, null);
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        //底部操作状态图标文本
        timeView = rootView.findViewById(R.id.tv_time);
        leftLayout = rootView.findViewById(R.id.liner_left);
        leftIcon = rootView.findViewById(R.id.iv_left);
        leftText = rootView.findViewById(R.id.tv_left);
        centerLayout = rootView.findViewById(R.id.liner_center);
        centerIcon = rootView.findViewById(R.id.iv_center);
        centerText = rootView.findViewById(R.id.tv_center);
        rightLayout = rootView.findViewById(R.id.liner_right);
        rightIcon = rootView.findViewById(R.id.iv_right);
        rightText = rootView.findViewById(R.id.tv_right);

        // Defaults shown before any updateState call: a zero timer, mute, hang up and speaker
        // buttons all visible with their initial icons.
        timeView.setText("00:00");
        leftIcon.setBackgroundResource(R.drawable.shape_oval_black_alpha4);
        leftIcon.setImageResource(R.mipmap.ic_silent_close);
        leftText.setText("静音");

        centerIcon.setBackgroundResource(R.drawable.shape_oval_red);
        centerIcon.setImageResource(R.mipmap.ic_telephone);
        centerText.setText("挂断");

        rightIcon.setBackgroundResource(R.drawable.shape_oval_black_alpha4);
        rightIcon.setImageResource(R.mipmap.ic_speaker_close);
        rightText.setText("扬声器");


        // 设置点击事件监听器
        leftIcon.setOnClickListener(this);
        centerIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);

    }

    /**
     * 切换底部状态图标文本内容
     *
     * @param state := state { INCOMING、DIALING、CONNECTED}
     */
    public void updateState(int state, int type) {
        // Both fields are stored before redrawing because the show methods and later clicks read
        // them; an unknown state updates the fields but leaves the views as they were.
        this.callState = state;
        this.callType = type;
        switch (state) {
            case INCOMING:
                showIncomingState();
                break;
            case DIALING:
                showDialingState();
                break;
            case CONNECTED:
                showConnectedState();
                break;
        }
    }

    /**
     * 切换为语音通话
     * */
    private void switchToVoice() {
        // After this, callState matches none of the three state constants, so left and right taps
        // do nothing until updateState runs again.
        callState = 1;
        if (listener != null) listener.onSwitchToVoice();
    }

    /**
     * 根据 callMode 设置扬声器默认状态
     *
     * @param callMode：1-语音通话, 2-视频通话
     */
    public void setCallMode(int callMode) {
        this.callState = callMode;
        // Example: setCallMode(1) sets speakerOn to true, and the toggle on entering the connected
        // voice state then turns it off, showing the closed speaker icon.
        if (callMode == VIDEO_CALL) {
            speakerOn = false;
        } else {
            speakerOn = true;
        }
    }

    /**
     * 获取时间文本视图
     */
    public TextView getTimeView() {
        return timeView;
    }

    /**
     * 显示 来电接听状态
     */
    private void showIncomingState() {
        // Incoming layout: left is reject and right is accept, with hang up and the timer hidden.
        leftLayout.setVisibility(View.VISIBLE);
        centerLayout.setVisibility(View.GONE);
        rightLayout.setVisibility(View.VISIBLE);
        timeView.setVisibility(View.GONE);

        leftIcon.setImageResource(R.mipmap.ic_telephone_big);
        leftIcon.setBackgroundResource(R.drawable.shape_oval_red);
        // Alpha is reset to fully opaque because the connected state puts the same icons on a
        // background at alpha 125.
        leftIcon.getBackground().setAlpha(255);
        leftText.setText("拒绝");

        if (callType == VOICE_CALL) {
            rightIcon.setImageResource(R.mipmap.ic_voice_big);
        } else {
            rightIcon.setImageResource(R.mipmap.ic_video_big);
        }
        rightIcon.setBackgroundResource(R.drawable.shape_oval_green);
        rightIcon.getBackground().setAlpha(255);
        rightText.setText("接听");
    }

    /**
     * 显示 呼叫中状态
     */
    private void showDialingState() {
        leftLayout.setVisibility(View.GONE);
        centerLayout.setVisibility(View.VISIBLE);
        rightLayout.setVisibility(View.GONE);
        timeView.setVisibility(View.GONE);

        centerIcon.setImageResource(R.mipmap.ic_telephone_big);
        centerIcon.setBackgroundResource(R.drawable.shape_oval_red);
        centerIcon.getBackground().setAlpha(255);
        centerText.setText("挂断");
    }

    /**
     * 显示 已接通状态
     */
    private void showConnectedState() {
        leftLayout.setVisibility(View.VISIBLE);
        centerLayout.setVisibility(View.VISIBLE);
        rightLayout.setVisibility(View.VISIBLE);
        timeView.setVisibility(View.VISIBLE);

        // For voice calls toggleMute and toggleSpeaker both redraw and flip their flags and notify
        // the listener, so each redraw into the connected state flips mute and speaker again.
        if (callType == VOICE_CALL) {
            toggleMute();
        } else {
            leftIcon.setImageResource(R.mipmap.ic_switch_voice);
            leftIcon.setBackgroundResource(R.drawable.shape_oval_black);
            leftIcon.getBackground().setAlpha(125);
            leftText.setText("转为语音通话");
        }

        centerIcon.setImageResource(R.mipmap.ic_telephone);
        centerIcon.setBackgroundResource(R.drawable.shape_oval_red);
        centerText.setText("挂断");

        if (callType == VOICE_CALL) {
            toggleSpeaker();
        } else {
            rightIcon.setImageResource(R.mipmap.ic_switch_video);
            rightIcon.setBackgroundResource(R.drawable.shape_oval_black);
            rightIcon.getBackground().setAlpha(125);
            rightText.setText("转换摄像头");
        }
    }

    /**
     * 切换麦克风静音
     */
    public void toggleMute() {
        // True shows the open icon on a white opaque circle, false the closed icon on a black
        // circle at alpha 125; the listener is called after the redraw and must read muted itself.
        leftText.setText("静音");
        muted = !muted;
        if (muted) {
            leftIcon.setImageResource(R.mipmap.ic_silent_open);
            leftIcon.setBackgroundResource(R.drawable.shape_oval_white);
            leftIcon.getBackground().setAlpha(255);
        } else {
            leftIcon.setImageResource(R.mipmap.ic_silent_close);
            leftIcon.setBackgroundResource(R.drawable.shape_oval_black);
            leftIcon.getBackground().setAlpha(125);
        }
        if (listener != null) listener.onMuteToggled();
    }

    /**
     * 切换扬声器
     */
    public void toggleSpeaker() {
        rightText.setText("扬声器");
        // Same pattern as toggleMute: white opaque background when on, black at alpha 125 when
        // off, then the listener is notified.
        speakerOn = !speakerOn;
        if (speakerOn) {
            rightIcon.setImageResource(R.mipmap.ic_speaker_open);
            rightIcon.setBackgroundResource(R.drawable.shape_oval_white);
            rightIcon.getBackground().setAlpha(255);
        } else {
            rightIcon.setImageResource(R.mipmap.ic_speaker_close);
            rightIcon.setBackgroundResource(R.drawable.shape_oval_black);
            rightIcon.getBackground().setAlpha(125);
        }
        if (listener != null) listener.onSpeakerToggled();
    }

    /**
     * 切换摄像头朝向
     */
    private void notifySwitchCamera() {
        if (listener != null) listener.onSwitchCamera();
    }

    /**
     * 通知接通电话
     */
    private void notifyAccept() {
        if (listener != null) listener.onAccept();
    }

    /**
     * 通知 挂断电话
     */
    private void notifyHangUp() {
        if (listener != null) listener.onHangUp();
    }


    /**
     * 设置底部操作按钮点击事件
     * iv_left === 拒绝来电 or 静音/转为语音通话
     * iv_center === 挂断
     * iv_right === 接听 or 扬声器/转换摄像头
     */
    @Override
    public void onClick(View v) {
        // Left means reject when incoming, mute for connected voice or switch to voice for
        // connected video; right means accept when incoming, speaker for voice or camera switch
        // for video; center always hangs up.
        if (v.getId() == R.id.iv_left) {
            if (callState == INCOMING) {
                notifyHangUp();
            } else if (callState == CONNECTED) {
                if (callType == VOICE_CALL) {
                    toggleMute();
                } else if (callType == VIDEO_CALL) {
                    switchToVoice();
                }
            }
        } else if (v.getId() == R.id.iv_center) {
            notifyHangUp();
        } else if (v.getId() == R.id.iv_right) {
            if (callState == INCOMING) {
                notifyAccept();
            } else if (callState == CONNECTED) {
                if (callType == VOICE_CALL) {
                    toggleSpeaker();
                } else if (callType == VIDEO_CALL) {
                    Log.e("test_z", "--摄像头切换");
                    notifySwitchCamera();
                }
            }
        }
    }

    /**
     * 设置通话状态监听器
     */
    public void setVideoCallStateListener(VideoCallStateListener listener) {
        // Passing null is allowed, since every notification checks for a listener before calling
        // it.
        this.listener = listener;
    }

    // 通话状态监听器接口
    public interface VideoCallStateListener {
        /**
         * Callbacks carry no arguments, so a receiver reads state such as muted or speakerOn from
         * the public fields of this view.
         */
        void onAccept();

        void onHangUp();

        void onSwitchCamera();

        void onMuteToggled();

        void onSpeakerToggled();

        void onSwitchToVoice();
    }
}

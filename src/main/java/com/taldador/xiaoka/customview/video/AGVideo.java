package com.taldador.xiaoka.customview.video;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.common.LogUtil;
import cn.jzvd.JzvdStd;

import com.taldador.xiaoka.R;

/**
 * 支持全屏播放
 * 错误、准备中、正在播放、暂停状态监听
 */
public class AGVideo extends JzvdStd {
    /**
     * The play/pause button from the custom layout; it is looked up in init(), so it is null until
     * then, and the state overrides below that set its image rely on that.
     */
    public ImageView startButton;

    public interface PlayStateListener {
        void onPlayStateChanged(int state);
    }
    public AGVideo(Context context) {
        super(context);
    }

    public AGVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String logTag = "video";

    /**
     * Rebinds iv_start to this view's own onClick, which drives pause and resume from playState.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        startButton = findViewById(R.id.iv_start);
        startButton.setOnClickListener(this);
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        // Each state override records a playState code that onClick reads; the codes are listed
        // beside the field.
        playState = 1;
        Log.i(logTag, "-----------changeUiToNormal--");
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
        playState = 2;
        Log.i(logTag, "-----------changeUiToPreparing--");
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        playState = 3;
        Log.i(logTag, "-----------changeUiToPlayingShow--");
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        // Both playing variants map to 3, so onClick treats them the same.
        playState = 3;

        startButton.setImageResource(R.drawable.c_video_stop_tiny);
        Log.i(logTag, "-----------changeUiToPlayingClear--");
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        playState = 4;
        startButton.setImageResource(R.drawable.c_video_play_tiny);
        Log.i(logTag, "-----------changeUiToPauseShow--");
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        // Both pause variants map to 4, so a click on iv_start resumes from either.
        playState = 4;
        Log.i(logTag, "-----------changeUiToPauseClear--");
    }

    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
        playState = 5;
        startButton.setImageResource(R.drawable.c_video_play_tiny);
        Log.i(logTag, "-----------changeUiToComplete--");
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
        playState = 6;
        Log.i(logTag, "-----------changeUiToError--");
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_video_custom_layout;
    }

    public AGVideo.PlayStateListener playStateListener;

    public void setOnJzPlayStateListener(AGVideo.PlayStateListener listener) {
        this.playStateListener = listener;
    }

    /**
     * The codes passed to the listener (3, 5, 6, 8) form their own set and differ from playState's
     * codes.
     */
    @Override
    public void onStatePreparingPlaying() {
        super.onStatePreparingPlaying();
        if (playStateListener != null) {
            LogUtil.error("---------准备中");
            playStateListener.onPlayStateChanged(3);
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (playStateListener != null) {
            LogUtil.error("---------播放中");
            playStateListener.onPlayStateChanged(5);
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        // Calls changeUiToPlayingShow() after the superclass pause step; that sets playState to 3, so it is set back to 4.
        changeUiToPlayingShow();
        playState = 4;
        super.startButton.setImageResource(R.drawable.jz_click_play_selector_custom);
        if (playStateListener != null) {
            LogUtil.error("---------暂停");
            playStateListener.onPlayStateChanged(6);
        }

    }

    @Override
    public void onStateError() {
        super.onStateError();
        if (playStateListener != null) {
            LogUtil.error("---------错误");
            playStateListener.onPlayStateChanged(8);
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        posterImageView.setVisibility(View.GONE);
        //重播也是STATE_PREPARING
        if (playStateListener != null) {
            playStateListener.onPlayStateChanged(3);
        }
    }

    // 1 normal, 2 preparing, 3 playing, 4 paused, 5 complete, 6 error, -1 not started
    public int playState = -1;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.iv_start) {
            Log.i("test", "------------状态" + playState);
            // Playing (3) pauses and not-started (-1) or complete (5) restarts through startVideo(); error
            // (6) and other codes do nothing. The player is paused or started before onStatePause() or onStatePlaying()
            // runs, so the listener is told after the change.
            if (playState == 3) {
                playState = 4;
                mediaInterface.pause();
                onStatePause();
            } else if (playState == 4) {
                playState = 3;
                mediaInterface.start();
                onStatePlaying();
            } else if (playState == 5) {
                startVideo();
            } else if (playState == -1) {
                startVideo();
            }
        }
    }

    @Override
    public void updateStartImage() {
        // Sets the centre button for the superclass field state: 5 shows the pause image, 8
        // hides it, 7 shows replay and the extra view replayTextView, and every other value shows the play
        // image.
        if (state == 5) {
            super.startButton.setVisibility(View.VISIBLE);
            super.startButton.setImageResource(R.drawable.jz_click_pause_selector_custom);
            replayTextView.setVisibility(View.GONE);
        } else if (state == 8) {
            super.startButton.setVisibility(View.INVISIBLE);
            replayTextView.setVisibility(View.GONE);
        } else if (state == 7) {
            super.startButton.setVisibility(View.VISIBLE);
            super.startButton.setImageResource(R.drawable.jz_click_replay_selector);
            replayTextView.setVisibility(View.VISIBLE);
        }else {
            super.startButton.setImageResource(R.drawable.jz_click_play_selector_custom);
            replayTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        fullscreenButton.setImageResource(R.drawable.c_video_shrink);
        // Both screen modes pass the same dp_60 size to changeStartButtonSize, so the bar height is the same in
        // fullscreen and normal mode.
        int h = (int) getResources().getDimension(R.dimen.dp_60);
        changeStartButtonSize(h);
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        fullscreenButton.setImageResource(R.drawable.c_video_enlarge);
        int h = (int) getResources().getDimension(R.dimen.dp_60);
        changeStartButtonSize(h);
    }

}

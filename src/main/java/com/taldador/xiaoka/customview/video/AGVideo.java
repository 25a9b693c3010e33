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
     * The play/pause button from the custom layout; it is looked up in s(), so it is null until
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
    public void s(Context context) {
        super.s(context);
        startButton = findViewById(R.id.iv_start);
        startButton.setOnClickListener(this);
    }

    @Override
    public void e0() {
        super.e0();
        // Each state override records a playState code that onClick reads; the codes are listed
        // beside the field.
        playState = 1;
        Log.i(logTag, "-----------changeUiToNormal--");
    }

    @Override
    public void j0() {
        super.j0();
        playState = 2;
        Log.i(logTag, "-----------changeUiToPreparing--");
    }

    @Override
    public void i0() {
        super.i0();
        playState = 3;
        Log.i(logTag, "-----------changeUiToPlayingShow--");
    }

    @Override
    public void h0() {
        super.h0();
        // Both playing variants map to 3, so onClick treats them the same.
        playState = 3;

        startButton.setImageResource(R.drawable.c_video_stop_tiny);
        Log.i(logTag, "-----------changeUiToPlayingClear--");
    }

    @Override
    public void g0() {
        super.g0();
        playState = 4;
        startButton.setImageResource(R.drawable.c_video_play_tiny);
        Log.i(logTag, "-----------changeUiToPauseShow--");
    }

    @Override
    public void f0() {
        super.f0();
        // Both pause variants map to 4, so a click on iv_start resumes from either.
        playState = 4;
        Log.i(logTag, "-----------changeUiToPauseClear--");
    }

    @Override
    public void c0() {
        super.c0();
        playState = 5;
        startButton.setImageResource(R.drawable.c_video_play_tiny);
        Log.i(logTag, "-----------changeUiToComplete--");
    }

    @Override
    public void d0() {
        super.d0();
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
    public void G() {
        super.G();
        if (playStateListener != null) {
            LogUtil.error("---------准备中");
            playStateListener.onPlayStateChanged(3);
        }
    }

    @Override
    public void D() {
        super.D();
        if (playStateListener != null) {
            LogUtil.error("---------播放中");
            playStateListener.onPlayStateChanged(5);
        }
    }

    @Override
    public void C() {
        super.C();
        // Calls i0() after the superclass pause step, so playState becomes 3 here, not 4.
        i0();
        l.setImageResource(R.drawable.jz_click_play_selector_custom);
        if (playStateListener != null) {
            LogUtil.error("---------暂停");
            playStateListener.onPlayStateChanged(6);
        }

    }

    @Override
    public void A() {
        super.A();
        if (playStateListener != null) {
            LogUtil.error("---------错误");
            playStateListener.onPlayStateChanged(8);
        }
    }

    @Override
    public void t() {
        super.t();
        h1.setVisibility(View.GONE);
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
            // Playing (3) pauses and not-started (-1) or complete (5) restarts through T(); error
            // (6) and other codes do nothing. The player is paused or started before C() or D()
            // runs, so the listener is told after the change.
            if (playState == 3) {
                playState = 4;
                g_4.pause();
                C();
            } else if (playState == 4) {
                playState = 3;
                g_4.start();
                D();
            } else if (playState == 5) {
                T();
            } else if (playState == -1) {
                T();
            }
        }
    }

    @Override
    public void B0() {
        // Sets the centre button for the superclass state field a: 5 shows the pause image, 8
        // hides it, 7 shows replay and the extra view m1, and every other value shows the play
        // image.
        if (a == 5) {
            l.setVisibility(View.VISIBLE);
            l.setImageResource(R.drawable.jz_click_pause_selector_custom);
            m1.setVisibility(View.GONE);
        } else if (a == 8) {
            l.setVisibility(View.INVISIBLE);
            m1.setVisibility(View.GONE);
        } else if (a == 7) {
            l.setVisibility(View.VISIBLE);
            l.setImageResource(R.drawable.jz_click_replay_selector);
            m1.setVisibility(View.VISIBLE);
        }else {
            l.setImageResource(R.drawable.jz_click_play_selector_custom);
            m1.setVisibility(View.GONE);
        }
    }

    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        n.setImageResource(R.drawable.c_video_shrink);
        // Both screen modes pass the same dp_60 size to Z, so the bar height is the same in
        // fullscreen and normal mode.
        int h = (int) getResources().getDimension(R.dimen.dp_60);
        Z(h);
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        n.setImageResource(R.drawable.c_video_enlarge);
        int h = (int) getResources().getDimension(R.dimen.dp_60);
        Z(h);
    }

}

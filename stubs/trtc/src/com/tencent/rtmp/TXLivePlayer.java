/*
 * Stand-in for the Tencent LiteAV SDK (com.tencent.rtmp.TXLivePlayer): a live stream player that
 * takes an RTMP address and reports, on the main thread, the events of a stream that starts:
 * connected, stream begun, first key frame, playback begun. startPlay returns -1 for an empty
 * address and -2 for one that is not rtmp://, and then reports nothing. stopPlay stops it and drops
 * the events not yet delivered. Nothing is fetched, decoded, drawn or heard.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {

    public static final int PLAY_TYPE_LIVE_RTMP = 0;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private TXCloudVideoView view;
    private int renderMode;
    private boolean mute;
    private boolean playing;
    private String url;
    /** Counts start/stop, so events of a stopped play are dropped. */
    private int session;

    /**
     * The context is ignored here, since nothing is decoded or drawn.
     */
    public TXLivePlayer(Context context) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public int startPlay(String playUrl, int playType) {
        if (TextUtils.isEmpty(playUrl)) {
            return -1;
        }
        if (playType == PLAY_TYPE_LIVE_RTMP && !playUrl.toLowerCase().startsWith("rtmp://")) {
            return -2;
        }
        stopPlay(false);
        url = playUrl;
        playing = true;
        final int current = ++session;
        final long start = SystemClock.elapsedRealtime();
        report(current, start, TXLiveConstants.PLAY_EVT_CONNECT_SUCC, "connected to " + url);
        report(current, start, TXLiveConstants.PLAY_EVT_RTMP_STREAM_BEGIN, "stream begun");
        report(current, start, TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, "first key frame");
        report(current, start, TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "playback begun");
        return 0;
    }

    public void stopPlay(boolean clearLastFrame) {
        // clearLastFrame is ignored here. In the SDK it decides whether the view keeps showing the
        // last frame after the stop.
        if (playing) {
            playing = false;
            session++;
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    private void report(final int forSession, final long start, final int event, final String message) {
        mainHandler.post(() -> {
            ITXLivePlayListener current = listener;
            if (forSession != session || current == null) {
                return;
            }
            Bundle param = new Bundle();
            param.putString("EVT_MSG", message);
            param.putLong("EVT_TIME", SystemClock.elapsedRealtime() - start);
            current.onPlayEvent(event, param);
        });
    }
}

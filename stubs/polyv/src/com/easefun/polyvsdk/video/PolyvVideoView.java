/*
 * Stand-in for the Polyv video SDK (com.easefun.polyvsdk.video.PolyvVideoView): a FrameLayout that
 * plays a path. It keeps the play state and clock: setVideoPath sets the source and rewinds,
 * start/pause run and stop the clock that getCurrentPosition reads. Nothing is fetched or decoded,
 * so the length stays unknown (0) and nothing is buffered; nothing is drawn or heard.
 */
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PolyvVideoView extends FrameLayout implements IPolyvVideoView {

    private String path;
    private boolean playing;
    private long playedMs;
    private long playStart;

    public PolyvVideoView(Context context) {
        super(context);
    }

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setVideoPath(String path) {
        this.path = path;
        playing = false;
        playedMs = 0;
    }

    @Override
    public void start() {
        if (path == null || playing) {
            return;
        }
        playing = true;
        playStart = SystemClock.elapsedRealtime();
    }

    @Override
    public void pause() {
        if (playing) {
            playedMs += SystemClock.elapsedRealtime() - playStart;
            playing = false;
        }
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int getCurrentPosition() {
        long position = playing ? playedMs + SystemClock.elapsedRealtime() - playStart : playedMs;
        return (int) position;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public String getCurrentVid() {
        // The view plays by path only; a vid is known only when playing by vid.
        return null;
    }
}

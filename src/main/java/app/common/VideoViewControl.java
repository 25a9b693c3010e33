/*
 * Declares only the calls; the player and the current lesson live in the implementing view. The
 * saved lesson position goes in through saveLearnedProgress and comes back in ms from
 * getSaveVideoProgress, with 0 meaning no saved position, which is also the start of the video.
 * startPlayer, pausePlayer and togglePause change both playback and the controls shown, while
 * release frees the player itself.
 */
package app.common;

/**
 * 播放器视图对外的控制接口：播放、暂停、进度、全屏、音量与倍速，以及学习进度的保存与读取。
 */
public interface VideoViewControl {

    /** Starts playback (or resumes it) and shows the playing controls. */
    void startPlayer();

    /** Pauses playback and shows the stopped controls. */
    void pausePlayer();

    /** Plays when paused, pauses when playing. */
    void togglePause();

    /** Starts playing the current video again from the beginning of a fresh load. */
    void replay();

    /** Plays right away, or first asks whether to play without Wi-Fi. */
    void autoPlayByNetwork();

    /** Marks the playback as ended. */
    void markEnded();

    void seekTo(long position);

    /** Position in ms, never past the duration. */
    long getCurrentPosition();

    void setSpeed(float speed);

    void setVolume(int volume);

    void enterFullScreen();

    void exitFullScreen();

    /** Stores the position reached in the current lesson. */
    void saveLearnedProgress();

    /** The stored position of the current lesson in ms, 0 when there is none. */
    long getSaveVideoProgress();

    /** Leaves the screen that holds the player. */
    void finishActivity();

    /** Stops and frees the player. */
    void release();
}

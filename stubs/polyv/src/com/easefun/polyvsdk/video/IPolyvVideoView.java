/*
 * Stand-in for the Polyv video SDK (com.easefun.polyvsdk.video.IPolyvVideoView): the player API
 * that a media controller drives.
 */
package com.easefun.polyvsdk.video;

public interface IPolyvVideoView {

    void setVideoPath(String path);

    void start();

    void pause();

    boolean isPlaying();

    /** Position in ms. */
    int getCurrentPosition();

    /** Length in ms, 0 while unknown. */
    int getDuration();

    int getBufferPercentage();

    /** The Polyv video id being played, null when playing by path. */
    String getCurrentVid();
}

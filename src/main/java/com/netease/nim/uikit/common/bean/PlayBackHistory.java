/*
 * Serializable record of the playback position for one video within a chapter, identified by
 * chapterId, videoId and polyvVid, together with its videoName.
 */
package com.netease.nim.uikit.common.bean;

import java.io.Serializable;

public class PlayBackHistory implements Serializable {

    public String chapterId;
    /**
     * duration and progress are ints defaulting to 0. The class neither checks that progress stays
     * within duration nor states their unit, so a caller computing a percentage, e.g. 30 of 120
     * giving 25, must guard against a zero duration.
     */
    public int duration;
    public String polyvVid;
    public int progress;
    public String videoId;
    public String videoName;


    public String getChapterId() {
        return chapterId;
    }

    public int getDuration() {
        return duration;
    }

    public String getPolyvVid() {
        return polyvVid;
    }

    public int getProgress() {
        return progress;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPolyvVid(String polyvVid) {
        this.polyvVid = polyvVid;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}

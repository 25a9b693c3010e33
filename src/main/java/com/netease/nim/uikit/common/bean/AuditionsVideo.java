/*
 * Serializable record for one trial video: auditions, a chapter id, an int time, an int vedioId,
 * vedioName and videoDf, each with a getter and a setter.
 */
package com.netease.nim.uikit.common.bean;

import java.io.Serializable;

/**
 * 试听视频
 */

public class AuditionsVideo implements Serializable {

    public String auditions;
    public String chapterId;
    /**
     * The int fields read 0 when unset, so a time or id of 0 cannot be told apart from a missing
     * value here.
     */
    public int time;
    public int vedioId;
    public String vedioName;

    public String getVideoDf() {
        return videoDf;
    }

    public void setVideoDf(String videoDf) {
        this.videoDf = videoDf;
    }

    public String videoDf;

    public String getAuditions() {
        return auditions;
    }

    public void setAuditions(String auditions) {
        this.auditions = auditions;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getVedioId() {
        return vedioId;
    }

    public void setVedioId(int vedioId) {
        this.vedioId = vedioId;
    }

    public String getVedioName() {
        return vedioName;
    }

    /**
     * The parameter is named videoName but is stored in vedioName.
     */
    public void setVedioName(String videoName) {
        this.vedioName = videoName;
    }
}

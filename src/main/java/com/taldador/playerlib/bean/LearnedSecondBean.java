/*
 * Serializable record holding how many seconds of one video have been learned, keyed by course,
 * level and video id strings, with plain getters and setters for each field.
 */
package com.taldador.playerlib.bean;

import java.io.Serializable;

public class LearnedSecondBean implements Serializable {


    public String courseId;
    public String levelId;
    public String videoId;
    /**
     * A long count of seconds with no range check, so the constructor or setter can store any
     * value, including a negative one.
     */
    public long learnedSecond;

    public LearnedSecondBean(String courseId, String levelId, String videoId, long learnedSecond) {
        this.courseId = courseId;
        this.levelId = levelId;
        this.videoId = videoId;
        this.learnedSecond = learnedSecond;
    }

    public String getCourseId() {
        return courseId;
    }

    public long getLearnedSecond() {
        return learnedSecond;
    }

    public String getLevelId() {
        return levelId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setLearnedSecond(long learnedSecond) {
        this.learnedSecond = learnedSecond;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}

/*
 * Serializable holder for four string identifiers: chapter, class, course and video. It has no
 * JSON annotations, so any Gson mapping uses the field names themselves as keys.
 */
package com.taldador.xiaoka.entity.live;

import java.io.Serializable;

public class LiveDetailBean implements Serializable {

    /**
     * All four fields start as null until set, and the getters return them unchanged, so callers
     * must handle null.
     */
    public String chapterId;
    public String classId;
    public String courseId;
    public String videoId;

    public String getChapterId() {
        return chapterId;
    }

    public String getClassId() {
        return classId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}

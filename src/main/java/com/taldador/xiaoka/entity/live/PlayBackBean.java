/*
 * Gson-mapped description of one replay entry: course identifier, cover image, title, teacher name
 * and avatar, last replay start time, a duration and a use-case code. Each field takes the JSON
 * key in its annotation, and the public fields and bean accessors both read the same state.
 */
package com.taldador.xiaoka.entity.live;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlayBackBean implements Serializable {

    @SerializedName("courseId")
    public String courseId;
    @SerializedName("cover")
    public String cover;
    @SerializedName("lastReplayStartTime")
    public String lastReplayStartTime;
    /**
     * Minutes is an int while seconds is a String, so a duration of 5 minutes 30 seconds arrives
     * as 5 and "30"; a missing minutes key leaves 0, and a missing seconds key leaves null.
     */
    @SerializedName("minutes")
    public int   minutes;
    @SerializedName("name")
    public String name;
    @SerializedName("seconds")
    public String seconds;
    @SerializedName("teacherHeaderIcon")
    public String teacherHeaderIcon;
    @SerializedName("teacherName")
    public String teacherName;
    /**
     * An int code whose meanings are not defined here; when the key is absent it stays 0, which
     * cannot be told apart from an explicit 0.
     */
    @SerializedName("useCase")
    public int    useCase;

    public String getCourseId() {
        return courseId;
    }

    public String getCover() {
        return cover;
    }

    public String getLastReplayStartTime() {
        return lastReplayStartTime;
    }

    public int getMinutes() {
        return minutes;
    }

    public String getName() {
        return name;
    }

    public String getSeconds() {
        return seconds;
    }

    public String getTeacherHeaderIcon() {
        return teacherHeaderIcon;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public int getUseCase() {
        return useCase;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setLastReplayStartTime(String lastReplayStartTime) {
        this.lastReplayStartTime = lastReplayStartTime;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSeconds(String seconds) {
        this.seconds = seconds;
    }

    public void setTeacherHeaderIcon(String teacherHeaderIcon) {
        this.teacherHeaderIcon = teacherHeaderIcon;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setUseCase(int useCase) {
        this.useCase = useCase;
    }
}

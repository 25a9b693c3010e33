/*
 * A read-only Gson bean: each field is filled from the key of the same name and exposed through a
 * getter, with no setters or logic. Every status, useCase or date rule therefore lives in the
 * callers.
 */
package com.taldador.xiaoka.entity.live;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One live broadcast of a day (liveBroadCastVOS of LiveCourseBean). status 1 means live now;
 * useCase 1 is a Q&A class, anything else an open class. The dates are strings that
 * DateTimeUtils.toMillis converts.
 */
public class LiveBroadCastVOSDTO implements Serializable {
    @SerializedName("courseId")
    public String courseId;
    @SerializedName("classId")
    public String classId;
    @SerializedName("chapterId")
    public String chapterId;
    @SerializedName("name")
    public String name;
    @SerializedName("chapterName")
    public String chapterName;
    /**
     * An absent status key leaves 0, which is not the live value 1.
     */
    @SerializedName("status")
    public int status;
    /**
     * Because only 1 marks a Q&A class, a missing or unknown useCase falls into the open-class
     * case.
     */
    @SerializedName("useCase")
    public int useCase;
    @SerializedName("teacherName")
    public String teacherName;
    @SerializedName("teacherHeaderIcon")
    public String teacherHeaderIcon;
    /**
     * Kept as raw strings, so a change in the server's date format only shows up when toMillis
     * converts them.
     */
    @SerializedName("startDate")
    public String startDate;
    @SerializedName("endDate")
    public String endDate;

    public String getCourseId() {
        return courseId;
    }

    public String getClassId() {
        return classId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getName() {
        return name;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getStatus() {
        return status;
    }

    public int getUseCase() {
        return useCase;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherHeaderIcon() {
        return teacherHeaderIcon;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}

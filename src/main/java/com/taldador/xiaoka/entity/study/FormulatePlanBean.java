/*
 * The five constructor arguments map one to one, in order, onto public fields whose names are the
 * JSON keys, so callers must keep that order. studyTime is whole minutes as an int.
 */
package com.taldador.xiaoka.entity.study;

/**
 * Request body of a custom study plan: the plan and its course, minutes a day, the reminder flag
 * (callers send 0) and the study days as the weekday names joined by "、", the form
 * studyFrequency comes back in.
 */
public class FormulatePlanBean {
    public String planId;
    public String courseId;
    public int studyTime;
    public int hasNotify;
    public String studyFrequency;

    public FormulatePlanBean(String planId, String courseId, int studyTime, int hasNotify, String studyFrequency) {
        this.planId = planId;
        this.courseId = courseId;
        this.studyTime = studyTime;
        this.hasNotify = hasNotify;
        this.studyFrequency = studyFrequency;
    }
}

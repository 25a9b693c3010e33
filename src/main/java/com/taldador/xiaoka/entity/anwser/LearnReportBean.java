/*
 * Holds only public fields set by the two constructors. With no SerializedName annotations, the
 * JSON keys are exactly the field names, so renaming a field changes the request.
 */
package com.taldador.xiaoka.entity.anwser;

/**
 * Request body of the study reports; the field names are the keys the server reads. The
 * one-argument constructor leaves moduleId and courseId null.
 */
public class LearnReportBean {
    public String levelId;
    public String moduleId;
    public String courseId;

    public LearnReportBean(String levelId) {
        this.levelId = levelId;
    }

    public LearnReportBean(String levelId, String moduleId, String courseId) {
        this.levelId = levelId;
        this.moduleId = moduleId;
        this.courseId = courseId;
    }
}

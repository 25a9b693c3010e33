/*
 * Holds study totals parsed from JSON under six Gson names: todayStudy, totalStudy and
 * continuousLearning kept as text, and studyTime, targetTime and planStudyTime as ints. The
 * getters and setters only read and write these fields.
 */
package com.taldador.xiaoka.entity.study;

import com.google.gson.annotations.SerializedName;

public class TotalStudyBean {

    /**
     * The three text values are returned exactly as parsed and may be null when their keys are
     * absent.
     */
    @SerializedName("todayStudy")
    public String todayStudy;
    @SerializedName("totalStudy")
    public String totalStudy;
    @SerializedName("continuousLearning")
    public String continuousLearning;
    /**
     * A key missing from the JSON leaves these ints at 0, so an absent value cannot be told apart
     * from a real zero. A caller dividing by one of them, such as studyTime 30 over targetTime 60
     * giving 0.5, must first check the divisor for 0.
     */
    @SerializedName("studyTime")
    public int studyTime;
    @SerializedName("targetTime")
    public int targetTime;
    @SerializedName("planStudyTime")
    public int planStudyTime;

    public String getContinuousLearning() {
        return continuousLearning;
    }

    public int getPlanStudyTime() {
        return planStudyTime;
    }

    public int getStudyTime() {
        return studyTime;
    }

    public int getTargetTime() {
        return targetTime;
    }

    public String getTodayStudy() {
        return todayStudy;
    }

    public String getTotalStudy() {
        return totalStudy;
    }

    public void setContinuousLearning(String continuousLearning) {
        this.continuousLearning = continuousLearning;
    }

    public void setPlanStudyTime(int planStudyTime) {
        this.planStudyTime = planStudyTime;
    }

    public void setStudyTime(int studyTime) {
        this.studyTime = studyTime;
    }

    public void setTargetTime(int targetTime) {
        this.targetTime = targetTime;
    }

    public void setTodayStudy(String todayStudy) {
        this.todayStudy = todayStudy;
    }

    public void setTotalStudy(String totalStudy) {
        this.totalStudy = totalStudy;
    }

}

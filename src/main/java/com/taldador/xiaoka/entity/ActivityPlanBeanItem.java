/*
 * Holds one activity entry in nine public fields, each with a getter and a setter, and all nine
 * are set at once by the constructor. Callers can use the fields directly or through the
 * accessors, since both read and write the same storage. The class implements Serializable, and
 * every field is a String or an int, so a whole instance can go through Java object serialization.
 */
package com.taldador.xiaoka.entity;

import java.io.Serializable;

public class ActivityPlanBeanItem implements Serializable {
    public String tvTitle;
    public int id;
    public String activityName;
    public String cover;
    public String startTime;
    public String endTime;
    /**
     * The sign-up number is kept as text; nothing here parses it or checks that it is numeric.
     */
    public String signUpNumber;
    /**
     * Neither status nor joined is range-checked in this class, so any int is accepted and stored
     * as given.
     */
    public int status;
    public int joined;

    /**
     * No argument is checked for null, and several neighbouring parameters are Strings, so
     * swapping, for example, startTime and endTime still compiles and silently stores them in the
     * wrong fields.
     */
    public ActivityPlanBeanItem(String tvTitle, int id, String activityName, String cover, String startTime, String endTime, String signUpNumber, int status, int joined) {
        this.tvTitle = tvTitle;
        this.id = id;
        this.activityName = activityName;
        this.cover = cover;
        this.startTime = startTime;
        this.endTime = endTime;
        this.signUpNumber = signUpNumber;
        this.status = status;
        this.joined = joined;
    }
    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getJoined() {
        return joined;
    }

    public void setJoined(int joined) {
        this.joined = joined;
    }

    public String getSignUpNumber() {
        return signUpNumber;
    }

    public void setSignUpNumber(String signUpNumber) {
        this.signUpNumber = signUpNumber;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTvTitle() {
        return tvTitle;
    }

    public void setTvTitle(String tvTitle) {
        this.tvTitle = tvTitle;
    }

    /**
     * Writes all nine fields; a null String shows inside the quotes, so a null cover prints as
     * cover='null'.
     */
    @Override
    public String toString() {
        return "ActivityPlanBean{" +
                "tvTitle='" + tvTitle + '\'' +
                ", id=" + id +
                ", activityName='" + activityName + '\'' +
                ", cover='" + cover + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", signUpNumber='" + signUpNumber + '\'' +
                ", status=" + status +
                ", joined=" + joined +
                '}';
    }


}

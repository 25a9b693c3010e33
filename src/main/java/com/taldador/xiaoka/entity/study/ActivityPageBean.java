/*
 * Gson-mapped record for one activity entry on a page. It holds a name, a cover, start and end
 * times as strings, a signup count as text, and integer joined, status and upStatus codes.
 * titleName is the one field without @SerializedName and is read and written through its own
 * getter and setter. isJoined is the only method that derives a value rather than returning a
 * field.
 */
package com.taldador.xiaoka.entity.study;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActivityPageBean implements Serializable {

    public String titleName;

    @SerializedName("activityName")
    public String activityName;

    @SerializedName("cover")
    public String cover;

    @SerializedName("endTime")
    public String endTime;

    @SerializedName("id")
    public String id;

    @SerializedName("joined")
    public int joined;// 是否已参与

    /**
     * The count arrives as a string, so it can be shown as it is but needs parsing for arithmetic.
     */
    @SerializedName("signUpNumber")
    public String signUpNumber;

    @SerializedName("startTime")
    public String startTime;

    @SerializedName("status")
    public int status;

    @SerializedName("upStatus")
    public int upStatus;

    public String getActivityName() {
        return activityName;
    }

    public String getCover() {
        return cover;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public int getJoined() {
        return joined;
    }

    public String getSignUpNumber() {
        return signUpNumber;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getTitleName() {
        return titleName;
    }

    public int getUpStatus() {
        return upStatus;
    }

    /**
     * Only exactly 1 counts as joined: joined=1 gives true, while 0, 2 or any other value gives
     * false.
     */
    public boolean isJoined() {
        return this.joined == 1;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJoined(int joined) {
        this.joined = joined;
    }

    public void setSignUpNumber(String signUpNumber) {
        this.signUpNumber = signUpNumber;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public void setUpStatus(int upStatus) {
        this.upStatus = upStatus;
    }
}

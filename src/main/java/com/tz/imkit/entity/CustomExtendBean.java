/*
 * Gson-mapped holder for a call-related extend payload: each public field is bound by
 * @SerializedName to the JSON key of the same name, and the getters and setters only read and
 * write those fields. Being Serializable, an instance can be stored as is in a Bundle or Intent
 * extra.
 */
package com.tz.imkit.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomExtendBean implements Serializable {
    /**
     * state and status come from separate keys; a key absent from the JSON leaves its int field at
     * 0 after Gson parsing.
     */
    @SerializedName("state")
    public int state;

    @SerializedName("status")
    public int status;

    /**
     * uid is an int here, while CustomExtendRequest writes uid as a String.
     */
    @SerializedName("uid")
    public int uid;
    @SerializedName("callType")
    public int callType;

    @SerializedName("roomNo")
    public String roomNo;

    @SerializedName("headImg")
    public String headImg;//对面头像

    @SerializedName("nickname")
    public String nickname; //对面昵称

    @SerializedName("callTime")
    public int callTime;

    @SerializedName("liveRoomToken")
    public String liveRoomToken;

    public int getCallTime() {
        return callTime;
    }

    public void setCallTime(int callTime) {
        this.callTime = callTime;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getLiveRoomToken() {
        return liveRoomToken;
    }

    public void setLiveRoomToken(String liveRoomToken) {
        this.liveRoomToken = liveRoomToken;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}

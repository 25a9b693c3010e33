/*
 * Outgoing counterpart of CustomExtendBean, built through one of two constructors and turned into
 * JSON by Gson under the same keys.
 */
package com.tz.imkit.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomExtendRequest implements Serializable {

    @SerializedName("callType")
    public int callType;

    @SerializedName("headImg")
    public String headImg;//对面头像

    @SerializedName("nickname")
    public String nickname; //对面昵称

    @SerializedName("callTime")
    public int callTime;

    @SerializedName("roomNo")
    public String roomNo;

    @SerializedName("uid")
    public String uid;

    @SerializedName("state")
    public int state;

    @SerializedName("status")
    public int status;

    @SerializedName("liveRoomToken")
    public String liveRoomToken;

    /**
     * Sets state only, so status and callTime stay 0 and liveRoomToken stays null; the arguments
     * put roomNo before headImg, unlike the field order.
     */
    public CustomExtendRequest(int callType, String roomNo, String headImg, String nickname, String uid, int state) {
        this.callType = callType;
        this.headImg = headImg;
        this.nickname = nickname;
        this.roomNo = roomNo;
        this.uid = uid;
        this.state = state;
    }

    /**
     * Sets status and callTime instead of state, which stays 0; liveRoomToken is left null here
     * too.
     */
    public CustomExtendRequest(int callType, String roomNo, String headImg, String nickname, String uid, int status, int callTime) {
        this.callType = callType;
        this.headImg = headImg;
        this.nickname = nickname;
        this.roomNo = roomNo;
        this.uid = uid;
        this.status = status;
        this.callTime = callTime;
    }
}

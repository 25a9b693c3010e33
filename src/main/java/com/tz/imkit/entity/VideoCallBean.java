/*
 * Serializable pair of room number and room token for a video call, with plain accessors and no
 * checks on either value.
 */
package com.tz.imkit.entity;

import java.io.Serializable;

public class VideoCallBean implements Serializable {
    public String roomNo;
    public String liveRoomToken;


    public String getLiveRoomToken() {
        return liveRoomToken;
    }

    public void setLiveRoomToken(String liveRoomToken) {
        this.liveRoomToken = liveRoomToken;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

}

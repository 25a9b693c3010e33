/*
 * Request naming a target account and, optionally, a room.
 */
package com.tz.imkit.entity;

import java.io.Serializable;

public class VideoCallRequest implements Serializable {

    public String roomNo;

    public String toAccid;

    public VideoCallRequest(String roomNo, String toAccid) {
        this.roomNo = roomNo;
        this.toAccid = toAccid;
    }


    /**
     * roomNo stays null with this constructor.
     */
    public VideoCallRequest( String toAccid) {
        this.toAccid = toAccid;
    }
}

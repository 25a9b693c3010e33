// Stand-in for the NetEase NIM IM SDK (not served by any registry): the state of a chat room: its
// id, whether it is muted as a whole, how many members are in it.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

/**
 * Holds no room name or creator, which the SDK's ChatRoomInfo also gives.
 */
public class ChatRoomInfo implements Serializable {
    private String roomId;
    private boolean mute;
    private int onlineUserCount;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public int getOnlineUserCount() {
        return onlineUserCount;
    }

    public void setOnlineUserCount(int onlineUserCount) {
        this.onlineUserCount = onlineUserCount;
    }
}

/*
 * Response envelope extending BaseResponse; data holds one LiveRoomInfo and is null until set
 * directly or via setData.
 */
package com.netease.nim.uikit.chatroom.play.api.response;

import com.netease.nim.uikit.chatroom.module.LiveRoomInfo;

public class LiveRoomInfoResponse extends BaseResponse {

    public LiveRoomInfo data;

    public LiveRoomInfo getData() {
        return this.data;
    }

    public void setData(LiveRoomInfo liveRoomInfo) {
        this.data = liveRoomInfo;
    }
}

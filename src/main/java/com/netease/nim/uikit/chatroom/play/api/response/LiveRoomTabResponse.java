/*
 * Response envelope extending BaseResponse whose data field holds one LiveRoomTabInfo, left null
 * until assigned directly or via setData.
 */
package com.netease.nim.uikit.chatroom.play.api.response;

import com.netease.nim.uikit.chatroom.play.api.module.LiveRoomTabInfo;

public class LiveRoomTabResponse extends BaseResponse {

    public LiveRoomTabInfo data;

    public LiveRoomTabInfo getData() {
        return this.data;
    }

    public void setData(LiveRoomTabInfo liveRoomTabInfo) {
        this.data = liveRoomTabInfo;
    }
}

/*
 * Response envelope extending BaseResponse whose data field holds one RecallInfo, null until
 * assigned directly or via setData.
 */
package com.netease.nim.uikit.chatroom.play.api.response;

import com.netease.nim.uikit.chatroom.module.RecallInfo;

public class RecallInfoResponse extends BaseResponse {

    public RecallInfo data;

    public RecallInfo getData() {
        return this.data;
    }

    public void setData(RecallInfo recallInfo) {
        this.data = recallInfo;
    }
}

/*
 * Response envelope extending BaseResponse whose data field holds one LiveChainActionItem, null
 * until set directly or through setData.
 */
package com.netease.nim.uikit.chatroom.play.api.response;

import com.netease.nim.uikit.chatroom.play.api.module.LiveChainActionItem;

public class LiveChainActionResponse extends BaseResponse {

    public LiveChainActionItem data;

    public LiveChainActionItem getData() {
        return this.data;
    }

    public void setData(LiveChainActionItem liveChainActionItem) {
        this.data = liveChainActionItem;
    }
}

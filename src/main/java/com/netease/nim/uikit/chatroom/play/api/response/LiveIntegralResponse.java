/*
 * Response envelope extending BaseResponse whose data field holds a list of LiveIntegralItem, null
 * until set rather than empty.
 */
package com.netease.nim.uikit.chatroom.play.api.response;

import com.netease.nim.uikit.chatroom.widget.gift.bean.LiveIntegralItem;

import java.util.List;

public class LiveIntegralResponse extends BaseResponse {

    public List<LiveIntegralItem> data;

    public List<LiveIntegralItem> getData() {
        return this.data;
    }

    public void setData(List<LiveIntegralItem> list) {
        this.data = list;
    }
}

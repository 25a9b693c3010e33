/*
 * Response envelope extending BaseResponse; data holds one MarqueeViewItemBean and remains null
 * until set directly or via setData.
 */
package com.netease.nim.uikit.chatroom.play.api.response;

import com.netease.nim.uikit.chatroom.module.MarqueeViewItemBean;

public class MarqueeViewResponse extends BaseResponse {

    public MarqueeViewItemBean data;

    public MarqueeViewItemBean getData() {
        return this.data;
    }

    public void setData(MarqueeViewItemBean marqueeViewItemBean) {
        this.data = marqueeViewItemBean;
    }
}

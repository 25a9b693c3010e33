/*
 * Response envelope extending BaseResponse; data holds a single LivingQuanItemBean, not a list,
 * and stays null until it is set.
 */
package com.netease.nim.uikit.chatroom.play.api.response;

import com.netease.nim.uikit.chatroom.play.api.module.LivingQuanItemBean;

public class LivingQuanListResponse extends BaseResponse {

    public LivingQuanItemBean data;

    public LivingQuanItemBean getData() {
        return this.data;
    }

    public void setData(LivingQuanItemBean livingQuanItemBean) {
        this.data = livingQuanItemBean;
    }
}

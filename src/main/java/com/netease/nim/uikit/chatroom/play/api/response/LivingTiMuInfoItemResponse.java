/*
 * Response envelope extending BaseResponse whose data field holds one LivingTiMiItemBean, null
 * until assigned directly or through setData.
 */
package com.netease.nim.uikit.chatroom.play.api.response;

import com.netease.nim.uikit.chatroom.play.api.module.LivingTiMiItemBean;

public class LivingTiMuInfoItemResponse extends BaseResponse {

    public LivingTiMiItemBean data;

    public LivingTiMiItemBean getData() {
        return this.data;
    }

    public void setData(LivingTiMiItemBean livingTiMiItemBean) {
        this.data = livingTiMiItemBean;
    }
}

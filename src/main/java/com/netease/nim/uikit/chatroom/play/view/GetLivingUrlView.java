/*
 * Success hands over the DataBean of GetLivingUrlResponse together with a needPlay flag. Failure
 * hands over the code and message strings instead.
 */
package com.netease.nim.uikit.chatroom.play.view;

import com.netease.nim.uikit.chatroom.play.api.response.GetLivingUrlResponse;
import com.netease.nim.uikit.chatroom.play.mvp.BaseView;

/**
 * The stream addresses of a live chapter, or why they could not be had.
 */
public interface GetLivingUrlView extends BaseView {
    void onGetLivingUrlSuccess(GetLivingUrlResponse.DataBean data, boolean needPlay);

    void onGetLivingUrlFailed(String code, String msg);
}

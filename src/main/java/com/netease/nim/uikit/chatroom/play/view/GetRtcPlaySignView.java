/*
 * Two outcomes of the signature request: three strings on success, or the code and message given
 * back on failure.
 */
package com.netease.nim.uikit.chatroom.play.view;

import com.netease.nim.uikit.chatroom.play.mvp.BaseView;

/**
 * The signature to join the RTC stream (login sign, app id, key), or why it could not be had.
 */
public interface GetRtcPlaySignView extends BaseView {
    void getRtcPlaySignSuccess(String loginSign, String appid, String key);

    void getRtcPlaySignFail(String code, String msg);
}

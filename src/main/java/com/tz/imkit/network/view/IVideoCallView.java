/*
 * Default bridges send BaseView2's handleError to onError and onError2 to onShowMessage. An
 * implementing screen therefore writes only the four call-specific methods.
 */
package com.tz.imkit.network.view;

import app.mvp.BaseView2;

/**
 * 音视频呼叫的视图：加载中、出错、提示，以及呼叫结果
 */
public interface IVideoCallView extends BaseView2 {

    /**
     * 请求失败或被服务端拒绝；code 为服务端的 status
     */
    void onError(String message, String code);

    void onShowMessage(String message);

    /**
     * 新建的通话（VideoCallBean）
     */
    void onSuccess(Object data);

    /**
     * 加入已有的通话（VideoCallBean）
     */
    void onSuccessJoin(Object data);

    @Override
    default void handleError(String message, String code) {
        onError(message, code);
    }

    @Override
    default void onError2(String message) {
        onShowMessage(message);
    }
}

/*
 * Collapses network errors, call errors and every non-zero status except "6101", which
 * JsonCallBack sends to logout, into one no-argument onError for subclasses.
 */
package com.netease.nim.uikit.chatroom.play.api.callback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Description:只处理成功和错误（其他code也当做错误）
 */
public abstract class JsonSuccessCallBack extends JsonCallBack {

    public abstract void onError();

    @Override
    public void onNetworkError() {
        onError();

    }

    @Override
    public void onError(Call call, Exception e, JSONObject bean) {
        onError();
    }

    @Override
    public void onOtherStatus(String status, JSONObject bean) {
        onError();
    }

}

/*
 * Success passes the settings as a raw JSONObject and leaves parsing to the view; Failed carries
 * nothing.
 */
package com.netease.nim.uikit.chatroom.play.view;

import com.netease.nim.uikit.chatroom.play.mvp.BaseView;

import org.json.JSONObject;

/**
 * The attendance channel's settings, or a failure.
 */
public interface MqttInfoView extends BaseView {
    void Success(JSONObject data);

    void Failed();
}

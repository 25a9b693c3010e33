/*
 * Callbacks of the apply request. applySuccess hands back the raw JSON answer untouched, so the
 * view does its own parsing.
 */
package com.netease.nim.uikit.chatroom.play.view;

import com.netease.nim.uikit.chatroom.play.mvp.BaseView;

import org.json.JSONObject;

/**
 * The outcome of applying for a course: the server's answer with the class asked for, or a failure.
 */
public interface ApplyView2 extends BaseView {
    void applySuccess(JSONObject data, String classId);

    void applyFailed();
}

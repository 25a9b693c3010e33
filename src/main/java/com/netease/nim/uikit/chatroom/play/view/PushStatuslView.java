/*
 * Success gives the pushing flag alongside a chapter id. Failure gives one message string.
 */
package com.netease.nim.uikit.chatroom.play.view;

import com.netease.nim.uikit.chatroom.play.mvp.BaseView;

/**
 * Whether the teacher's stream is being pushed, or why that could not be read.
 */
public interface PushStatuslView extends BaseView {
    void outPushStatusSuccess(boolean pushing, String chapterId);

    void outPushStatusFail(String message);
}

/*
 * Success hands over a RecallInfo model; failure hands over one message string.
 */
package com.netease.nim.uikit.chatroom.play.view;

import com.netease.nim.uikit.chatroom.module.RecallInfo;

import com.netease.nim.uikit.chatroom.play.mvp.BaseView;

/**
 * The live room's recall settings (limits of likes, flowers, pictures), or why they could not be read.
 */
public interface RecallInfoView extends BaseView {
    void getRecallInfoSuccess(RecallInfo info);

    void getRecallInfoFailed(String message);
}

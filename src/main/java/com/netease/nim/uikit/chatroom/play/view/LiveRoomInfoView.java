/*
 * Two independent success callbacks and no failure method. One takes the LiveRoomInfo model, the
 * other the DataBean of LivePushTeacherImInfoResponse.
 */
package com.netease.nim.uikit.chatroom.play.view;

import com.netease.nim.uikit.chatroom.module.LiveRoomInfo;
import com.netease.nim.uikit.chatroom.play.api.response.LivePushTeacherImInfoResponse;

import com.netease.nim.uikit.chatroom.play.mvp.BaseView;

/**
 * The live room's details and the teacher's IM account pushed for the room.
 */
public interface LiveRoomInfoView extends BaseView {
    void LiveRoomInfoSuccess(LiveRoomInfo info);

    void GetPushTeacherImInfoSuccess(LivePushTeacherImInfoResponse.DataBean data);
}

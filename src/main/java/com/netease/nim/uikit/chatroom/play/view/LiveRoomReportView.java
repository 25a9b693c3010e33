/*
 * The view is shared by two requests, so Failed takes a type string that lets one view tell apart
 * which one failed.
 */
package com.netease.nim.uikit.chatroom.play.view;

import com.netease.nim.uikit.chatroom.play.mvp.BaseView;

import java.util.List;

/**
 * The live room's reporting: the socket addresses to report to, the interval of the HTTP reports,
 * or which kind failed.
 */
public interface LiveRoomReportView extends BaseView {
    void wsUrlSuccess(List<String> wsList);

    void wsHttpSuccess(int timeout);

    void Failed(String type);
}

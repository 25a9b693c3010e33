/*
 * Three outcomes: the parsed CourseBean with an isRefresh flag, otherMessage with a code and
 * message, or queryCourseBaseInfoFailed with no detail.
 */
package com.netease.nim.uikit.chatroom.play.view;

import com.netease.nim.uikit.chatroom.module.CourseBean;
import com.netease.nim.uikit.chatroom.play.mvp.BaseView;

/**
 * A course's details, the server's message when it refuses, or a failure.
 */
public interface QueryCourseBaseInfoNewView extends BaseView {
    void queryCourseBaseInfoSuccess(CourseBean data, boolean isRefresh);

    void otherMessage(String code, String msg);

    void queryCourseBaseInfoFailed();
}

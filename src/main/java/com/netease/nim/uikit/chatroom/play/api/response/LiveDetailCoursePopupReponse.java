/*
 * Response envelope extending BaseResponse; its data field holds a single LiveDetailCoursePopItem
 * and stays null until assigned directly or via setData.
 */
package com.netease.nim.uikit.chatroom.play.api.response;

import com.netease.nim.uikit.chatroom.play.api.module.LiveDetailCoursePopItem;

public class LiveDetailCoursePopupReponse extends BaseResponse {

    public LiveDetailCoursePopItem data;

    public LiveDetailCoursePopItem getData() {
        return this.data;
    }

    public void setData(LiveDetailCoursePopItem liveDetailCoursePopItem) {
        this.data = liveDetailCoursePopItem;
    }
}

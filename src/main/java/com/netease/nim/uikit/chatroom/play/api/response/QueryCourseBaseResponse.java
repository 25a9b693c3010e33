/*
 * Response envelope extending BaseResponse whose data field holds one CourseBean, null until
 * assigned directly or via setData.
 */
package com.netease.nim.uikit.chatroom.play.api.response;

import com.netease.nim.uikit.chatroom.module.CourseBean;

public class QueryCourseBaseResponse extends BaseResponse {

    public CourseBean data;

    public CourseBean getData() {
        return this.data;
    }

    public void setData(CourseBean courseBean) {
        this.data = courseBean;
    }
}

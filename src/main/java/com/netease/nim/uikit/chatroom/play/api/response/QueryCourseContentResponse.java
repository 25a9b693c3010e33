/*
 * Response envelope extending BaseResponse; data holds a single QueryCourseContentBean and stays
 * null until set directly or through setData.
 */
package com.netease.nim.uikit.chatroom.play.api.response;

import com.netease.nim.uikit.chatroom.play.api.module.QueryCourseContentBean;

public class QueryCourseContentResponse extends BaseResponse {

    public QueryCourseContentBean data;

    public QueryCourseContentBean getData() {
        return this.data;
    }

    public void setData(QueryCourseContentBean queryCourseContentBean) {
        this.data = queryCourseContentBean;
    }
}

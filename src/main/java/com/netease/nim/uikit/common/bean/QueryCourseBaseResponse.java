/*
 * Response wrapper whose data field holds a CourseBean; it stays null until assigned.
 */
package com.netease.nim.uikit.common.bean;

public class QueryCourseBaseResponse extends BaseBeanResponse {

    public CourseBean data;

    public CourseBean getData() {
        return data;
    }

    public void setData(CourseBean data) {
        this.data = data;
    }
}

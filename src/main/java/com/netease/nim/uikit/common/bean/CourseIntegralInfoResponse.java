/*
 * Response wrapper whose single data field holds a CourseIntegralInfo; data stays null until set.
 */
package com.netease.nim.uikit.common.bean;

public class CourseIntegralInfoResponse extends BaseBeanResponse {
    public CourseIntegralInfo data;

    public CourseIntegralInfo getData() {
        return data;
    }

    public void setData(CourseIntegralInfo data) {
        this.data = data;
    }
}

/*
 * Serializable base for server responses, holding traceId, msg, status and userIdentity as public
 * strings with getters and setters; subclasses such as ActivityCourseInfoResponse add their own
 * payload fields.
 */
package com.netease.nim.uikit.common.bean;

import java.io.Serializable;

public class BaseBeanResponse implements Serializable{

    public String traceId;
    public String msg;
    /**
     * status is a string, so compare it by content with equals, not with ==.
     */
    public String status;

    public String getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    public String userIdentity;

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

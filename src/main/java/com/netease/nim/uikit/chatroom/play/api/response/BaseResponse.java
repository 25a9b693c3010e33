/*
 * Serializable base holding the four fields that every live-room response shares. Each field is
 * public and also exposed through a plain getter, and subclasses add their own typed data field
 * beside them.
 */
package com.netease.nim.uikit.chatroom.play.api.response;

import java.io.Serializable;

/**
 * Common fields of the live-room responses. status and code are strings; EntityCallBack reads
 * status and falls back to code when status is empty, and only "0" counts as success.
 */
public class BaseResponse implements Serializable {

    public String status;
    public String code;
    public String msg;
    public String userIdentity;

    public String getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getUserIdentity() {
        return userIdentity;
    }
}

/*
 * Gson fills the two fields from the JSON keys msgType and message, and a missing msgType stays 0.
 * Serializable lets the object travel in Intent or Bundle extras.
 */
package com.tz.imkit.item.coustommsg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 自定义消息的公共部分：类型（701/702/704 服务通知，705 通话邀请，706 通话结束）和文字
 */
public class BaseIMCustomMsg implements Serializable {

    @SerializedName("msgType")
    public int msgType;

    @SerializedName("message")
    public String message;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

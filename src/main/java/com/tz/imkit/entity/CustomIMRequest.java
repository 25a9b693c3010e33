/*
 * Envelope for a custom IM message: msgType selects the kind, message holds text and extend holds
 * a nested payload. Because extend is a String, a structured payload has to be encoded to JSON
 * text first and then travels as a quoted string inside the outer JSON.
 */
package com.tz.imkit.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CustomIMRequest implements Serializable {
    @SerializedName("extend")
    public String extend;

    @SerializedName("message")
    public String message;

    @SerializedName("msgType")
    public int msgType;

    public CustomIMRequest(int msgType, String message, String extend) {
        this.msgType = msgType;
        this.message = message;
        this.extend = extend;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

}

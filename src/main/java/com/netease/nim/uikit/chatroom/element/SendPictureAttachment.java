/*
 * Carries the custom message tagged "allowSendPicture", holding a permission flag plus a message
 * id and type. packData and parseData map these three fields to and from a fastjson object.
 */
package com.netease.nim.uikit.chatroom.element;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 自定义消息
 *
 * 图片
 */
public class SendPictureAttachment extends MyCustomAttachment implements Serializable {

    public boolean allow;
    public String msgId;
    public String msgType;

    public SendPictureAttachment() {
        super("allowSendPicture");
    }

    public boolean getAllow() {
        return allow;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    @Override
    public JSONObject packData() {
        JSONObject obj = new JSONObject();
        obj.put("allow", allow);
        obj.put("msgId", msgId);
        obj.put("msgType", msgType);
        return obj;
    }

    @Override
    public void parseData(JSONObject data) {
        msgId = data.getString("msgId");
        msgType = data.getString("msgType");
        // allow must be present: fastjson's getBoolean returns a Boolean, which is unboxed into
        // the primitive field, so a missing key throws NullPointerException.
        allow = data.getBoolean("allow");
    }


    public void setAllow(boolean allow) {
        this.allow = allow;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    /**
     * Same as the no-argument constructor.
     */
    public SendPictureAttachment(String s) {
        this();
    }

}

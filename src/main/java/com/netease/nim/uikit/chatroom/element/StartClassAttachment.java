/*
 * Carries the custom message tagged "classStart", with a message id and type and a class id.
 * packData and parseData map these three fields to and from a fastjson object; a missing key
 * parses as null.
 */
package com.netease.nim.uikit.chatroom.element;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 自定义消息
 * 上课消息
 */
public class StartClassAttachment extends MyCustomAttachment implements Serializable {

    public String msgId;
    /**
     * Hides the base msgType, so this field does not affect the "classStart" tag used by toJson.
     */
    public String msgType;
    public String classId;

    public StartClassAttachment() {
        super("classStart");
    }


    public String getClassId() {
        return classId;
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
        obj.put("msgId", msgId);
        obj.put("msgType", msgType);
        obj.put("classId", classId);
        return obj;
    }

    @Override
    public void parseData(JSONObject data) {
        msgId = data.getString("msgId");
        msgType = data.getString("msgType");
        classId = data.getString("classId");
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    /**
     * Same as the no-argument constructor; the string is not stored.
     */
    public StartClassAttachment(String s) {
        this();
    }
}

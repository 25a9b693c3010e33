/*
 * Carries the custom message tagged "recallMessage", with the sender's accid, a message id and
 * type, a studentId and a messageId. packData and parseData move these five fields to and from a
 * fastjson object. The text field is set only by the string constructor and setText. It is neither
 * packed nor parsed, so it stays on the local object.
 */
package com.netease.nim.uikit.chatroom.element;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 自定义消息
 * 撤回消息
 */
public class RecallAttachment extends MyCustomAttachment implements Serializable {

    public String accid;
    public String msgId;
    public String studentId;
    public String messageId;
    public String msgType;
    /**
     * Not part of the sent body, so parseData leaves it as it was.
     */
    public String text;


    public RecallAttachment() {
        super("recallMessage");
    }

    /**
     * Sets the tag through this() first, then keeps the given text.
     */
    public RecallAttachment(String text) {
        this();
        this.text = text;
    }

    public String getAccid() {
        return accid;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getText() {
        return text;
    }

    @Override
    public JSONObject packData() {
        JSONObject obj = new JSONObject();
        obj.put("accid", accid);
        obj.put("msgId", msgId);
        obj.put("msgType", msgType);
        obj.put("studentId", studentId);
        obj.put("messageId", messageId);
        return obj;
    }

    @Override
    public void parseData(JSONObject data) {
        accid = data.getString("accid");
        msgId = data.getString("msgId");
        msgType = data.getString("msgType");
        studentId = data.getString("studentId");
        messageId = data.getString("messageId");
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setText(String text) {
        this.text = text;
    }
}

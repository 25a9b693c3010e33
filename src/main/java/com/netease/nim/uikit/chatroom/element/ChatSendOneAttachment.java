/*
 * "+1" chat message, tagged "followOne", whose content is always "1" and which carries the
 * classroom flag. CustomAttachParserNew.parse rebuilds it from just the classRoomFlag of the
 * incoming text.
 */
package com.netease.nim.uikit.chatroom.element;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * +1
 * */
public class ChatSendOneAttachment extends MyCustomAttachment implements Serializable {

/*
* 发送+1 {
* "msgType": "followOne",
* "content": "1" //1为有效
* }
*
* */
    public String msgType;
    public String content;

    public String getClassRoomRole() {
        return classRoomRole;
    }

    public void setClassRoomRole(String classRoomRole) {
        this.classRoomRole = classRoomRole;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }



    /**
     * The msgType field is not set here, so packData writes null for it unless setMsgType is
     * called, while toJson uses the literal.
     */
    public ChatSendOneAttachment(String classRoomFlag) {
        super("followOne");
        this.content = "1";
        this.classRoomFlag = classRoomFlag;
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("content", content);
        data.put("msgType", msgType);
        data.put("classRoomFlag",classRoomFlag);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        content = data.getString("content");
        msgType = data.getString("msgType");
        classRoomFlag = data.getString("classRoomFlag");
    }

    /**
     * Writes msgType "followOne", content "1" and classRoomFlag. classRoomRole is not sent.
     */
    @Override
    public String toJson(boolean isSend) {
        return CustomAttachParserNew.packDataForPlusOne("followOne", "1",classRoomFlag);
    }
}

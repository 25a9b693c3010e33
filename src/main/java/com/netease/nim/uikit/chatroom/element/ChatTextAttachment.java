/*
 * Plain text chat message, tagged "normalText", which CustomAttachParserNew.parse builds from
 * incoming text. packData and parseData cover content, msgType and the inherited classRoomFlag and
 * classRoomRole, while toJson sends only the type and the content.
 */
package com.netease.nim.uikit.chatroom.element;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 *
 * 文本消息
 * */
public class ChatTextAttachment extends MyCustomAttachment implements Serializable {
/*
    文本消息 {
    "msgType": "normalText",
    "content": "文本消息内容"
    }
* */

    public String content;
    public String msgType;
    public String getClassRoomRole() {
        return classRoomRole;
    }

    public void setClassRoomRole(String classRoomRole) {
        this.classRoomRole = classRoomRole;
    }

    public String getClassRoomFlag() {
        return classRoomFlag;
    }

    public void setClassRoomFlag(String classRoomFlag) {
        this.classRoomFlag = classRoomFlag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public ChatTextAttachment(){
        super("normalText");
    }

    public ChatTextAttachment(String data){
        super("normalText");
        // Null or empty text leaves the fields null. Malformed JSON is caught, so construction
        // does not throw.
        if (!TextUtils.isEmpty(data)) {
            try {
                fromJson(JSON.parseObject(data));
            } catch (Exception e) {

            }
        }
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("content", content);
        data.put("msgType", msgType);
        data.put("classRoomFlag",classRoomFlag);
        data.put("classRoomRole",classRoomRole);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        content = data.getString("content");
        msgType = data.getString("msgType");
        classRoomFlag = data.getString("classRoomFlag");
        classRoomRole = data.getString("classRoomRole");
    }

    /**
     * Writes only msgType "normalText" and content, and never reads the msgType field.
     * classRoomFlag and classRoomRole set on this object are not sent.
     */
    @Override
    public String toJson(boolean isSend) {
        return CustomAttachParserNew.packData("normalText", content);
    }
}

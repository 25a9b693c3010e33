/*
 * Chat-room announcement attachment tagged "107", the value CustomAttachParserNew.parse switches
 * on to build it. It holds sender, message, text and URL fields, plus classRoomFlag and
 * classRoomRole, which are inherited from MyCustomAttachment because they are not declared here.
 * packData and parseData use the same eight keys, so values round-trip through JSON.
 */
package com.netease.nim.uikit.chatroom.element;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 连接公告
 * <p>
 * <p>
 * 连接信息内容
 */
public class AnnouncementAttachment extends MyCustomAttachment implements Serializable {

    public String accid;
    public String msgId;
    public String msgType;
    public String nickname;
    public String text;
    public String url;

    public AnnouncementAttachment() {
        super("107");
    }

    public String getAccid() {
        return accid;
    }

    public String getClassRoomFlag() {
        return classRoomFlag;
    }

    public String getClassRoomRole() {
        return classRoomRole;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getNickname() {
        return nickname;
    }

    public String getText() {
        return text;
    }

    /**
     * url has no setter. It is filled only by parseData or by direct field access.
     */
    public String getUrl() {
        return url;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public void setClassRoomFlag(String classRoomFlag) {
        this.classRoomFlag = classRoomFlag;
    }

    public void setClassRoomRole(String classRoomRole) {
        this.classRoomRole = classRoomRole;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setText(String text) {
        this.text = text;
    }


    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("accid", accid);
        data.put("msgId", msgId);
        data.put("msgType", msgType);
        data.put("nickname", nickname);
        data.put("text", text);
        data.put("url", url);
        data.put("classRoomFlag", classRoomFlag);
        data.put("classRoomRole", classRoomRole);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        // Any key missing from data leaves its field null.
        accid = data.getString("accid");
        msgId = data.getString("msgId");
        msgType = data.getString("msgType");
        nickname = data.getString("nickname");
        text = data.getString("text");
        url = data.getString("url");
        classRoomFlag = data.getString("classRoomFlag");
        classRoomRole = data.getString("classRoomRole");
    }


    /**
     * 把自定义消息解析出来
     */
    public AnnouncementAttachment(String data) {
        super("107");
        // Null or empty text skips parsing and leaves every field null. Any exception from parsing
        // is caught, so construction succeeds even on malformed text.
        if (!TextUtils.isEmpty(data)) {
            try {
                fromJson(JSON.parseObject(data));
            } catch (Exception e) {

            }
        }
    }
}

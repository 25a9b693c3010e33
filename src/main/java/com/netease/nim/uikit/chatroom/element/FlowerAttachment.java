/*
 * Carries the custom message tagged "100", with accid, message id and type, nickname, and the
 * classroom flag and role held in the base class. The string constructor parses its JSON with
 * fastjson and hands the object to fromJson, which calls parseData only for a non-null object.
 * packData writes the same six fields back.
 */
package com.netease.nim.uikit.chatroom.element;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 自定义消息
 * 100 ：送花
 */
public class FlowerAttachment extends MyCustomAttachment implements Serializable {
    public String accid;
    public String msgId;
    /**
     * Hides the base msgType that holds "100"; getMsgType returns this copy, which is filled from
     * the body.
     */
    public String msgType;
    public String nickname;


    public FlowerAttachment(String json) {
        super("100");
        // A null or empty string skips parsing and leaves every field null; malformed JSON throws
        // inside the try and is dropped, with the same result.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = JSON.parseObject(json);
                fromJson(object);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void fromJson(JSONObject data) {
        super.fromJson(data);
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

    @Override
    public JSONObject packData() {
        JSONObject obj = new JSONObject();
        obj.put("accid", accid);
        obj.put("msgId", msgId);
        obj.put("msgType", msgType);
        obj.put("nickname", nickname);
        // These two fields come from the base class, so every attachment has them, but this class
        // writes them into its body and parseData reads them back.
        obj.put("classRoomFlag",classRoomFlag);
        obj.put("classRoomRole",classRoomRole);
        return obj;
    }

    @Override
    public void parseData(JSONObject data) {
        accid = data.getString("accid");
        msgId = data.getString("msgId");
        msgType = data.getString("msgType");
        nickname = data.getString("nickname");
        classRoomFlag = data.getString("classRoomFlag");
        classRoomRole = data.getString("classRoomRole");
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
}

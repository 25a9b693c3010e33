/*
 * Carries the custom message tagged "408", with accid, message id and type, and a nickname. The
 * string constructor parses its JSON with fastjson and passes the object to fromJson, which calls
 * parseData only when it is non-null. packData writes the four fields back.
 */
package com.netease.nim.uikit.chatroom.element;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 自定义消息
 * 408 ：刷新直播间
 */
public class RefreshLivingRoomAttachment extends MyCustomAttachment implements Serializable {

    public String msgId;
    /**
     * Hides the base msgType, which stays "408" for getType and toJson whatever this field holds.
     */
    public String msgType;
    public String nickname;
    public String accid;

    public RefreshLivingRoomAttachment(String json) {
        super("408");
        // A null or empty string leaves every field null; parse errors are caught and dropped,
        // with the same result.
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
        // The base classRoomFlag and classRoomRole are not written to this body.
        obj.put("nickname", nickname);
        return obj;
    }

    @Override
    public void parseData(JSONObject data) {
        accid = data.getString("accid");
        msgId = data.getString("msgId");
        msgType = data.getString("msgType");
        nickname = data.getString("nickname");

    }

    public void setAccid(String accid) {
        this.accid = accid;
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

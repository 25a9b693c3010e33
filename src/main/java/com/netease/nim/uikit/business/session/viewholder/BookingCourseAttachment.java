/*
 * Holds a booking-course message attachment given as a JSON string. The constructor stores the raw
 * text in content and parses it, and parseData copies accid, msgId, msgType, nickname and the
 * nested msg object into fields. packData rebuilds a JSON object from those five fields, and
 * getInnerBean maps msg onto a class the caller supplies. A parse failure is swallowed and leaves
 * content null.
 */
package com.netease.nim.uikit.business.session.viewholder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;

public class BookingCourseAttachment<T> implements MsgAttachment, Serializable {

    public String accid;
    public JSONObject msg;
    public String msgId;
    public String msgType;
    public String nickname;
    public String content;

    /**
     * If JSON.parseObject or parseData throws, content is set to null, but fields assigned before
     * the throw keep their values.
     */
    public BookingCourseAttachment(String value) {
        try {
            this.content = value;
            fromJson(JSON.parseObject(content));
        } catch (Exception e) {
            this.content = null;
        }
    }

    public void fromJson(JSONObject data) {
        // A null object is skipped, leaving every parsed field null.
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return null;
    }

    public String getAccid() {
        return accid;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns null both when msg is missing and when the conversion throws, so a null result does
     * not say which case happened.
     */
    public T getInnerBean(Class<T> clazz) {
        if (msg == null) {
            return null;
        }
        try {
            return JSON.toJavaObject(msg, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public JSONObject getMsg() {
        return msg;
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

    /**
     * Keys match parseData exactly, so parsing the result reproduces these five fields; content is
     * left out.
     */
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("accid", accid);
        data.put("msgId", msgId);
        data.put("msgType", msgType);
        data.put("nickname", nickname);
        data.put("msg", msg);
        return data;
    }

    public void parseData(JSONObject data) {
        this.accid = data.getString("accid");
        this.msgId = data.getString("msgId");
        this.msgType = data.getString("msgType");
        this.msg = data.getJSONObject("msg");
        this.nickname = data.getString("nickname");
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public void setMsg(JSONObject msg) {
        this.msg = msg;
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

/*
 * Holds an evaluation message attachment parsed from a JSON string. The constructor keeps the raw
 * text in content and parses it, and parseData copies accid, msgId, msgType, addId, nickname and
 * the nested msg object into fields. packData builds the reverse object from those six values, and
 * getInnerBean turns msg into a class the caller gives. Exceptions thrown while parsing are
 * swallowed, and content is set to null.
 */
package com.netease.nim.uikit.business.session.viewholder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;

/**
 * T is used only as getInnerBean's result type.
 */
public class EvaluateAttachment<T> implements MsgAttachment, Serializable {

    public String accid;
    public JSONObject msg;
    public String addId;
    public String msgId;
    public String msgType;
    public String nickname;
    public String content;

    public EvaluateAttachment(String value) {
        try {
            this.content = value;
            fromJson(JSON.parseObject(content));
        } catch (Exception e) {
            // Fields parsed before the exception keep their values; only content is reset.
            this.content = null;
        }
    }

    public void fromJson(JSONObject data) {
        // A null object leaves all fields null.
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

    public String getAddId() {
        return addId;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns null when msg is missing or the conversion throws, so the result must be
     * null-checked.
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
     * Keys mirror parseData, so the result parses back to the same six values; content is not
     * written.
     */
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("accid", accid);
        data.put("msgId", msgId);
        data.put("msgType", msgType);
        data.put("addId", addId);
        data.put("nickname", nickname);
        data.put("msg", msg);
        return data;
    }

    public void parseData(JSONObject data) {
        this.accid = data.getString("accid");
        this.msgId = data.getString("msgId");
        this.msgType = data.getString("msgType");
        this.addId = data.getString("addId");
        this.msg = data.getJSONObject("msg");
        this.nickname = data.getString("nickname");
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public void setAddId(String addId) {
        this.addId = addId;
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

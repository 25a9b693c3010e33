/*
 * Parses JSON text into an attachment carrying accid, nickname, msgId, msgType and a nested msg
 * object, and stores the raw text in content. The constructor calls fromJson, which only calls
 * parseData for a non-null object. A failure in either step sets content to null. packData writes
 * the five parsed keys into a new object, and getInnerBean converts msg to a caller-chosen class.
 */
package com.netease.nim.uikit.business.session.viewholder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;

public class LinkAttachment<T> implements MsgAttachment, Serializable {

    public String msgId;
    public String msgType;
    public String accid;
    public String nickname;
    /** 放一些自定义信息，要放什么就用请求接口的json格式，以便区分消息 */
    public JSONObject msg;
    public String content;

    public LinkAttachment(String data) {
        try {
            this.content = data;
            JSONObject json = JSON.parseObject(data);
            fromJson(json);
        } catch (Exception e) {
            // Null content is how a parse failure shows up. The exception itself is dropped.
            this.content = null;
        }
    }

    public JSONObject getMsg() {
        return msg;
    }

    /**
     * Null results cover both a missing msg and a fastjson conversion error.
     */
    public T getInnerBean(Class<T> tClass) {
        if (msg == null) {
            return null;
        }
        try {
            return JSON.toJavaObject(msg, tClass);
        } catch (Exception e) {
            return null;
        }
    }

    public String getMsgType() {
        return msgType;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setMsg(JSONObject msg) {
        this.msg = msg;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    /**
     * Keys not found in data become null fields.
     */
    public void parseData(JSONObject data) {
        this.accid = data.getString("accid");
        this.msgId = data.getString("msgId");
        this.msgType = data.getString("msgType");
        this.msg = data.getJSONObject("msg");
        this.nickname = data.getString("nickname");
    }

    /**
     * content is not included, so the raw text does not travel with this object.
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

    @Override
    public String toJson(boolean send) {
        return null;
    }
}

/*
 * Holds a change-message attachment carried as a JSON string. The constructor keeps the raw text
 * in content and parses it, and parseData copies accid, msgId, msgType, addId, nickname, message
 * and the nested msg object into public fields. packData writes those seven fields back into a new
 * JSON object, and getInnerBean converts msg into a class the caller names. Any exception during
 * construction is caught, and content becomes null.
 */
package com.netease.nim.uikit.business.session.viewholder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;

/**
 * The type parameter is used only by getInnerBean's return type.
 */
public class ChangesMsgAttachment<T> implements MsgAttachment, Serializable {

    public String accid;
    /**
     * Kept as a raw JSON object so that each caller can choose its own target class in
     * getInnerBean.
     */
    public JSONObject msg;
    public String addId;
    public String msgId;
    public String msgType;
    public String nickname;
    public String content;
    public String message;

    public ChangesMsgAttachment(String value) {
        try {
            this.content = value;
            fromJson(JSON.parseObject(content));
        } catch (Exception e) {
            // Fields already set by parseData before the failure are not reset; only content is
            // cleared.
            this.content = null;
        }
    }

    public void fromJson(JSONObject data) {
        // Null input is ignored, so all fields stay null.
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
     * Gives null if msg is absent or the conversion throws.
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

    public String getMessage() {
        return message;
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
     * Mirrors the keys in parseData, so parseData on the result restores the same seven values;
     * content is not included.
     */
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("accid", accid);
        data.put("msgId", msgId);
        data.put("msgType", msgType);
        data.put("addId", addId);
        data.put("nickname", nickname);
        data.put("msg", msg);
        data.put("message", message);
        return data;
    }

    public void parseData(JSONObject data) {
        this.accid = data.getString("accid");
        this.msgId = data.getString("msgId");
        this.msgType = data.getString("msgType");
        this.addId = data.getString("addId");
        this.msg = data.getJSONObject("msg");
        this.nickname = data.getString("nickname");
        this.message = data.getString("message");
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public void setAddId(String addId) {
        this.addId = addId;
    }

    public void setMessage(String message) {
        this.message = message;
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

/*
 * Reads a custom message attachment from JSON text, filling accid, nickname, msgId, msgType,
 * addId, message and a nested msg object, with the raw text saved in content. The constructor runs
 * fromJson, which skips a null object, and fromJson delegates to parseData for the key-by-key
 * copy. Exceptions during this are caught, and content is set to null. packData rebuilds an object
 * from the same seven keys, and getInnerBean maps msg onto any bean class.
 */
package com.netease.nim.uikit.business.session.viewholder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;

public class InputingMsgAttachment<T> implements MsgAttachment, Serializable {

    public String msgId;
    public String msgType;
    public String addId;
    public String accid;
    public String nickname;
    /** 放一些自定义信息，要放什么就用请求接口的json格式，以便区分消息 */
    public JSONObject msg;
    public String content;
    public String message;

    public InputingMsgAttachment(String data) {
        try {
            this.content = data;
            JSONObject json = JSON.parseObject(data);
            fromJson(json);
        } catch (Exception e) {
            // A null content after construction means the text could not be parsed. Parsed fields
            // may then be unset.
            this.content = null;
        }
    }

    public String getAddId() {
        return addId;
    }

    public void setAddId(String addId) {
        this.addId = addId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAccid() {
        return accid;
    }

    public JSONObject getMsg() {
        return msg;
    }

    /**
     * Fastjson maps the msg object onto tClass. Null is returned if msg is absent or the mapping
     * throws.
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
     * Missing keys produce null fields. The content key, if present, is not read, because content
     * keeps the full text.
     */
    public void parseData(JSONObject data) {
        this.accid = data.getString("accid");
        this.msgId = data.getString("msgId");
        this.msgType = data.getString("msgType");
        this.addId = data.getString("addId");
        this.msg = data.getJSONObject("msg");
        this.nickname = data.getString("nickname");
        this.message = data.getString("message");
    }

    /**
     * Writes exactly the keys parseData reads, so parsing this object's string gives the same
     * field values. content is left out.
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

    @Override
    public String toJson(boolean send) {
        return null;
    }
}

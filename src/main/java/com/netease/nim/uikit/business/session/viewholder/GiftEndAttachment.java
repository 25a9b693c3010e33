/*
 * Holds a custom message attachment parsed from JSON text into msgId, msgType, classRoomFlag and a
 * nested msg object, with the raw text kept in content. The constructors parse through fromJson
 * into parseData and discard any exception, so bad text gives an object whose parsed fields are
 * unset. packData, and toJson on top of it, rebuild the flat object from the fields.
 * packDataForPlusOne builds a variant string that mixes caller-supplied values with this
 * instance's id and payload.
 */
package com.netease.nim.uikit.business.session.viewholder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;

/**
 * Same payload layout as GiftAttachment.
 */
public class GiftEndAttachment<T> implements MsgAttachment, Serializable {

    public String msgId;
    public String msgType;
    /** 放一些自定义信息，要放什么就用请求接口的json格式，以便区分消息 */
    public JSONObject msg;
    public String content;

    public String classRoomFlag;

    /**
     * classRoomFlag starts empty, but a successful parse overwrites it with the JSON value, or
     * with null if the key is missing.
     */
    public GiftEndAttachment(String data) {
        try {
            this.content = data;
            classRoomFlag = "";
            JSONObject json = JSON.parseObject(data);
            fromJson(json);
        } catch (Exception e) {
        }
    }

    /**
     * Whenever parsing succeeds, the passed flag is replaced by the text's own classRoomFlag. It
     * survives only when parseObject or parseData throws.
     */
    public GiftEndAttachment(String data, String classRoomFlag) {
        try {
            this.content = data;
            this.classRoomFlag = classRoomFlag;
            JSONObject json = JSON.parseObject(data);
            fromJson(json);
        } catch (Exception e) {
        }
    }

    public JSONObject getMsg() {
        return msg;
    }

    /**
     * Converts the nested msg with fastjson. It gives null when msg was never parsed or when the
     * conversion throws.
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
    // 消息类型
    public String getMsgType() {
        return msgType;
    }
    // 消息id
    public String getMsgId() {
        return msgId;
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
     * Only these four keys are read. Extra keys, including any content key, are ignored.
     */
    public void parseData(JSONObject data) {
        this.msgId = data.getString("msgId");
        this.msgType = data.getString("msgType");
        this.classRoomFlag = data.getString("classRoomFlag");
        this.msg = data.getJSONObject("msg");
    }

    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("msgId", msgId);
        data.put("msgType", msgType);
        data.put("classRoomFlag", classRoomFlag);
        data.put("msg", msg);
        data.put("classRoomFlag", classRoomFlag);
        return data;
    }

    /**
     * msgId is written, so it can be recovered from this string.
     */
    public String packDataForPlusOne(String msg_type, String content, String classRoomFlag) {
        // msg_type, content and classRoomFlag are taken from the arguments, and the instance
        // fields of the same meaning are not used. The output has five keys, including content,
        // which packData never writes.
        JSONObject data = new JSONObject();
        data.put("msgId", msgId);
        data.put("msgType", msg_type);
        data.put("content", content);
        data.put("msg", msg);
        data.put("classRoomFlag", classRoomFlag);
        return data.toJSONString();
    }

    @Override
    public String toJson(boolean send) {
        return packData().toJSONString();
    }
}

/*
 * Parses a JSON message body into seven public fields and optionally carries a classRoomFlag given
 * at construction. The constructors store the raw text and parse it through fromJson and
 * parseData. packData writes the seven parsed keys back out. toJson instead goes through
 * packDataForPlusOne, which emits msgType, the whole raw content string, msg and classRoomFlag.
 * getInnerBean maps msg onto a caller-chosen class.
 */
package com.netease.nim.uikit.business.session.viewholder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;

public class StuAnswerAttachment<T> implements MsgAttachment, Serializable {

    /**
     * 原始的JSON内容
     */
    public String content;

    public String msgType;//消息类型
    public String msgId;//消息id
    public String addId;//添加的类型
    public JSONObject msg;
    public String nickname;//昵称
    public String accid;//用户的云信账号
    public String message;//消息内容
    public String classRoomFlag;

    /**
     * Unlike the catch elsewhere in this package, this one leaves content untouched. After a
     * failed parse, content still holds the raw string while the parsed fields stay null.
     */
    public StuAnswerAttachment(String content) {
        try {
            this.content = content;
            fromJson(JSON.parseObject(content));
        } catch (Exception e) {
        }
    }

    /**
     * classRoomFlag is assigned before parsing, so it is kept even when the content cannot be
     * parsed.
     */
    public StuAnswerAttachment(String content, String classRoomFlag) {
        try {
            this.content = content;
            this.classRoomFlag = classRoomFlag;
            fromJson(JSON.parseObject(content));
        } catch (Exception e) {
        }
    }

    public void fromJson(JSONObject data) {
        if (data != null) {//不为空才解析
            parseData(data);
        }
    }

    /**
     * msg is read last here. A key missing from data leaves its field null.
     */
    public void parseData(JSONObject data) {
        this.accid = data.getString("accid");
        this.msgId = data.getString("msgId");
        this.msgType = data.getString("msgType");
        this.addId = data.getString("addId");
        this.nickname = data.getString("nickname");
        this.message = data.getString("message");
        this.msg = data.getJSONObject("msg");
    }

    /**
     * 打包存储
     *
     * @return
     */
    public JSONObject packData() {
        // Writes the same seven keys parseData reads. Neither classRoomFlag nor content is
        // written.
        JSONObject data = new JSONObject();
        data.put("accid", this.accid);
        data.put("msgId", this.msgId);
        data.put("msgType", this.msgType);
        data.put("addId", this.addId);
        data.put("nickname", this.nickname);
        data.put("msg", this.msg);
        data.put("message", this.message);
        return data;
    }

    /**
     * Only msg comes from a field; the other three values come from the arguments. The raw content
     * is stored as a string value, so the resulting text nests the original JSON as an escaped
     * string instead of merging its keys.
     */
    public String packDataForPlusOne(String msgType, String content, String classRoomFlag) {
        JSONObject data = new JSONObject();
        data.put("msgType", msgType);
        data.put("content", content);
        data.put("msg", this.msg);
        data.put("classRoomFlag", classRoomFlag);
        return data.toJSONString();
    }

    @Override
    public String toJson(boolean send) {
        // Always uses the fixed msgType "611" together with this instance's raw content and
        // classRoomFlag, so the output does not depend on the msgType field parsed from content.
        return packDataForPlusOne("611", this.content, this.classRoomFlag);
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
     * 获取内部的消息对象(应用内自定义)
     *
     * @return
     */
    public T getInnerBean(Class<T> tClass) {
        // Returns null when msg is absent. Any exception from fastjson's conversion to tClass is
        // caught and also returned as null.
        if (msg == null) {
            return null;
        }
        try {
            @SuppressWarnings({"UnnecessaryLocalVariable", "unchecked"})
            T t = (T) JSON.toJavaObject(msg, tClass);
            return t;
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

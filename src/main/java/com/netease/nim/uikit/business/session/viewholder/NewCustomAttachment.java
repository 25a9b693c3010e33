/*
 * Parses a JSON message body into five fields: accid, msgId, msgType, nickname and the nested msg
 * object. The constructor stores the raw text and parses it through fromJson and parseData.
 * packData and toJson write the same five keys back out, and getInnerBean maps msg onto a class
 * the caller chooses.
 */
package com.netease.nim.uikit.business.session.viewholder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;

/**
 *		新的自定义消息体的实现类
 */


public class NewCustomAttachment<T> implements MsgAttachment, Serializable {
    /**
     * 原始的JSON内容
     */
    public String content;

    public String msgType;
    public String msgId;//消息id
    public JSONObject msg;
    public String nickname;//昵称
    public String accid;//用户的云信账号

    /**
     * A parse failure resets content to null and leaves all five fields null.
     */
    public NewCustomAttachment(String content) {
        try {
            this.content = content;
            fromJson(JSON.parseObject(content));
        } catch (Exception e) {
            this.content = null;
        }
    }

    public void fromJson(JSONObject data) {
        if (data != null) {//不为空才解析
            parseData(data);
        }
    }

    /**
     * A key missing from data sets its field to null. For {"msgId":"m","msg":{"a":1}}, msgId is m,
     * msg holds {"a":1}, and accid, msgType and nickname are null.
     */
    public void parseData(JSONObject data) {
        this.accid = data.getString("accid");
        this.msgId = data.getString("msgId");
        this.msgType = data.getString("msgType");
        this.msg = data.getJSONObject("msg");
        this.nickname = data.getString("nickname");
    }

    /**
     * 打包存储
     *
     * @return
     */
    public JSONObject packData() {
        // Writes exactly the keys parseData reads, so this output can be parsed again into an
        // equal set of fields.
        JSONObject data = new JSONObject();
        data.put("accid", this.accid);
        data.put("msgId", this.msgId);
        data.put("msgType", this.msgType);
        data.put("nickname", this.nickname);
        data.put("msg", this.msg);
        return data;
    }

    @Override
    public String toJson(boolean b) {
        // Serializes the five packed keys as JSON text. The boolean parameter is not consulted, so
        // the same string is returned in every case.
        return packData().toString();
    }

    /**
     * 获取内部的消息对象(应用内自定义)
     *
     * @return
     */
    public T getInnerBean(Class<T> tClass) {
        // Returns null when msg is absent, and also when fastjson's conversion to tClass throws.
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

    public String getAccid() {
        return accid;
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

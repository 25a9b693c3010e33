/*
 * Holds a message attachment with accid, faceId, title, url, msgType, classRoomFlag, classRoomRole
 * and a nested msg object, read from a JSON string. The constructor keeps the raw text in content
 * and fills the fields through parseData; toJson serializes the current fields back through both
 * packData overloads. getInnerBean maps msg onto a class the caller supplies. A parse failure is
 * caught and leaves content null, while fields changed later through the setters show up in toJson
 * but not in content.
 */
package com.netease.nim.uikit.business.session.viewholder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;

/**
 * T only types getInnerBean's result.
 */
public class GetTzaiAttachment<T> implements MsgAttachment, Serializable {

    public String accid;
    public String faceId;
    public String title;
    public String url;
    public String msgType;
    public JSONObject msg;
    public String classRoomFlag;
    public String classRoomRole;
    /**
     * Keeps the text passed to the constructor; parseData and packData never read or write it, so
     * it can differ from the fields after any setter call.
     */
    public String content;

    public GetTzaiAttachment(String value) {
        try {
            this.content = value;
            fromJson(JSON.parseObject(content));
        } catch (Exception e) {
            // Fields parseData set before the throw keep their values; only content is cleared.
            this.content = null;
        }
    }

    public void fromJson(JSONObject data) {
        // A null object is skipped, so all eight parsed fields stay null.
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        // The send flag is ignored; the result holds the same eight keys that parseData reads, so
        // a new GetTzaiAttachment built from this string gets the same field values.
        return packData(packData());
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

    public String getContent() {
        return content;
    }

    public String getFaceId() {
        return faceId;
    }

    /**
     * Returns null if msg is missing or the conversion throws.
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

    public String getMsgType() {
        return msgType;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Writes exactly the keys parseData reads, giving a lossless round trip for these eight
     * fields; content is excluded.
     */
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("accid", accid);
        data.put("faceId", faceId);
        data.put("url", url);
        data.put("msgType", msgType);
        data.put("title", title);
        data.put("msg", msg);
        data.put("classRoomFlag", classRoomFlag);
        data.put("classRoomRole", classRoomRole);
        return data;
    }

    public void parseData(JSONObject data) {
        this.accid = data.getString("accid");
        this.faceId = data.getString("faceId");
        this.msgType = data.getString("msgType");
        this.msg = data.getJSONObject("msg");
        this.title = data.getString("title");
        this.url = data.getString("url");
        this.classRoomFlag = data.getString("classRoomFlag");
        this.classRoomRole = data.getString("classRoomRole");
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

    /**
     * Changes only the stored text; it does not re-parse, so the other fields keep their current
     * values.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public void setMsg(JSONObject msg) {
        this.msg = msg;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Serializes whatever object it is given; toJson passes it the no-argument packData result.
     */
    public String packData(JSONObject data) {
        return data.toJSONString();
    }
}

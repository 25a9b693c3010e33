/*
 * Holds a complaint-change attachment parsed from a JSON string. The constructor keeps the raw
 * text in content and parses it, and parseData copies the common keys (accid, msgId, msgType,
 * addId, nickname, msg) plus complaintNO, complaintID, complaintReason and complaintImages into
 * fields. packData writes those ten values back under the same keys, and getInnerBean maps the
 * nested msg object onto a class the caller names. Parse failures are caught, and content is set
 * to null.
 */
package com.netease.nim.uikit.business.session.viewholder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;

public class ComplaintChangeAttachment<T> implements MsgAttachment, Serializable {

    public String accid;
    public String complaintNO;
    public String complaintID;
    public JSONObject msg;
    public String addId;
    public String msgId;
    public String msgType;
    public String nickname;
    public String content;
    public String complaintReason;
    /**
     * Read with getString, so a JSON array or object under this key comes back as its JSON text
     * rather than as a structured value.
     */
    public String complaintImages;

    public ComplaintChangeAttachment(String value) {
        try {
            this.content = value;
            fromJson(JSON.parseObject(content));
        } catch (Exception e) {
            // Any field parseData set before the exception stays set; only content is cleared.
            this.content = null;
        }
    }

    public void fromJson(JSONObject data) {
        // Null input is skipped, leaving all ten fields null.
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

    public String getComplaintID() {
        return complaintID;
    }

    public String getComplaintImages() {
        return complaintImages;
    }

    public String getComplaintNO() {
        return complaintNO;
    }

    public String getComplaintReason() {
        return complaintReason;
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns null when msg is missing or the mapping throws.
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
     * Each key here is also read in parseData, so a round trip through parseData keeps all ten
     * values; content is not written.
     */
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("accid", accid);
        data.put("msgId", msgId);
        data.put("msgType", msgType);
        data.put("addId", addId);
        data.put("nickname", nickname);
        data.put("msg", msg);
        data.put("complaintNO", complaintNO);
        data.put("complaintID", complaintID);
        data.put("complaintReason", complaintReason);
        data.put("complaintImages", complaintImages);
        return data;
    }

    /**
     * Getters with no JSON key present return null, so a message without the complaint keys still
     * parses and leaves those fields null.
     */
    public void parseData(JSONObject data) {
        this.accid = data.getString("accid");
        this.msgId = data.getString("msgId");
        this.msgType = data.getString("msgType");
        this.addId = data.getString("addId");
        this.msg = data.getJSONObject("msg");
        this.nickname = data.getString("nickname");
        this.complaintNO = data.getString("complaintNO");
        this.complaintID = data.getString("complaintID");
        this.complaintReason = data.getString("complaintReason");
        this.complaintImages = data.getString("complaintImages");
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

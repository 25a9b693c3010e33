/*
 * Holds a two-field attachment (msgType and addId) that is built from a JSON string and can also
 * be turned back into one. The constructor stores the raw text in content and parses it with
 * parseData; toJson serializes the current fields through packData. A parse failure is caught and
 * leaves content null.
 */
package com.netease.nim.uikit.business.session.viewholder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;

public class EvaluateFinishAttachment<T> implements MsgAttachment, Serializable {

    public String addId;
    public String msgType;
    public String content;

    public EvaluateFinishAttachment(String value) {
        try {
            this.content = value;
            fromJson(JSON.parseObject(content));
        } catch (Exception e) {
            // A value parseData assigned before the exception stays set; only content is cleared.
            this.content = null;
        }
    }

    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        // The send flag is ignored; the string holds only the msgType and addId keys, built from
        // the current fields rather than from content.
        return packData(packData());
    }

    public String getAddId() {
        return addId;
    }

    public String getContent() {
        return content;
    }

    public String getMsgType() {
        return msgType;
    }

    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("msgType", msgType);
        data.put("addId", addId);
        return data;
    }

    public void parseData(JSONObject data) {
        this.msgType = data.getString("msgType");
        this.addId = data.getString("addId");
    }

    public void setAddId(String addId) {
        this.addId = addId;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    /**
     * Overload that only serializes the given object to text; toJson feeds it the result of the
     * no-argument packData.
     */
    public String packData(JSONObject data) {
        return data.toJSONString();
    }
}

/*
 * Role-change message for the two-teacher session, built by CustomAttachParserNew.parse for
 * msgType "213". Unlike the other attachments here, it implements MsgAttachment directly. It
 * parses its own JSON through fromJson and parseData and writes it back with packData in toJson.
 * The raw text is kept in content.
 */
package com.netease.nim.uikit.chatroom.element;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;

/**
 *
 *双师互动角色变化消息
 * */
public class ChangeRoleAttachment<T> implements MsgAttachment,Serializable {

    public String content;
    public String msgType;
    public String msgId;
    public String msg;
    public String nickname;
    public String accid;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }


    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("accid", accid);
        data.put("msgId", msgId);
        data.put("msgType", msgType);
        data.put("nickname", nickname);
        data.put("msg", msg);
        return data;
    }

    public void parseData(JSONObject data) {
        accid = data.getString("accid");
        msgId = data.getString("msgId");
        msgType = data.getString("msgType");
        msg =  data.getString("msg");
        nickname = data.getString("nickname");
    }

    /**
     * If parsing throws, content is reset to null, and fields not yet read stay null.
     */
    public ChangeRoleAttachment(String content){
        try {
            this.content = content;
            fromJson(JSON.parseObject(content));
        }catch (Exception e){
            this.content = null;
        }
    }



    /**
     * A null object, which fastjson returns for null text, leaves every field untouched.
     */
    public void fromJson(JSONObject data) {
        if(data!=null){
            parseData(data);
        }
    }

    /**
     * The send flag is ignored. The output holds accid, msgId, msgType, nickname and msg, but not
     * the raw content string.
     */
    @Override
    public String toJson(boolean send) {
        return CustomAttachParserNew.packData(packData());
    }
}

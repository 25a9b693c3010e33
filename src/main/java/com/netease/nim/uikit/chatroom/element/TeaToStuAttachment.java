/*
 * Carries the custom message tagged "inviteJoinInChannel", with accid, message id and type,
 * nickname and the raise-hand list. packData puts these into a fastjson object for sending.
 * parseData, reached through the base fromJson on a non-null object, reads them back and rebuilds
 * the list with Gson from its JSON text.
 */
package com.netease.nim.uikit.chatroom.element;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.chatroom.module.InviteAttachBean.RaiseHandListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义消息
 * <p>
 * 邀请学生发言
 */
public class TeaToStuAttachment extends MyCustomAttachment implements Serializable {

    public String accid;
    public String msgId;
    /**
     * Separate from the base msgType: getType and toJson use the constructor's tag, while this
     * field is only sent and read in the body.
     */
    public String msgType;
    public String nickname;
    public List<RaiseHandListBean> raiseHandList;


    public TeaToStuAttachment() {
        super("inviteJoinInChannel");
    }

    public String getAccid() {
        return accid;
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

    public List<RaiseHandListBean> getRaiseHandList() {
        return raiseHandList;
    }

    @Override
    public JSONObject packData() {
        JSONObject obj = new JSONObject();
        obj.put("accid", accid);
        obj.put("msgId", msgId);
        obj.put("msgType", msgType);
        obj.put("nickname", nickname);
        obj.put("raiseHandList", raiseHandList);
        return obj;
    }

    @Override
    public void parseData(JSONObject data) {
        accid = data.getString("accid");
        msgId = data.getString("msgId");
        msgType = data.getString("msgType");
        nickname = data.getString("nickname");
        Gson gson = new Gson();
        // The payload may omit raiseHandList, which then stays null. Its text is read again by
        // Gson into beans.
        String resultDatas = String.valueOf(data.getJSONArray("raiseHandList"));
        List<RaiseHandListBean> news_list = gson.fromJson(resultDatas, new TypeToken<ArrayList<RaiseHandListBean>>() {
        }.getType());
        raiseHandList = news_list;
    }

    public void setAccid(String accid) {
        this.accid = accid;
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

    public void setRaiseHandList(List<RaiseHandListBean> raiseHandList) {
        this.raiseHandList = raiseHandList;
    }

    /**
     * Same as the no-argument constructor; the string is not stored.
     */
    public TeaToStuAttachment(String s) {
        this();
    }
}

/*
 * Chat-room attachment, tagged "agreeRaiseHand", that agrees to a raised hand. It carries the
 * sender account, message id and type, nickname and the raised-hand list. packData and parseData
 * map the same five keys, so a packed object reads back into the same field values.
 */
package com.netease.nim.uikit.chatroom.element;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.chatroom.module.InviteAttachBean.RaiseHandListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//同意举手
public class AllowAttachment extends MyCustomAttachment implements Serializable {
    public AllowAttachment() {
        super("agreeRaiseHand");
    }

    /**
     * The argument is ignored, so this behaves exactly like the no-argument constructor.
     */
    public AllowAttachment(String raiseHand) {
        this();
    }

    public String accid;
    public String msgId;
    public String msgType;
    public String nickname;
    public List<RaiseHandListBean> raiseHandList;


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
     * raiseHandList is put in as the list object itself, and fastjson serializes its beans when
     * the object is written out as text.
     */
    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("accid", accid);
        data.put("msgId", msgId);
        data.put("msgType", msgType);
        data.put("nickname", nickname);
        data.put("raiseHandList", raiseHandList);
        return data;
    }

    /**
     * getString gives null for a missing key, so absent fields come back null instead of failing.
     */
    @Override
    public void parseData(JSONObject data) {
        accid = data.getString("accid");
        msgId = data.getString("msgId");
        msgType = data.getString("msgType");
        nickname = data.getString("nickname");
        Gson gson = new Gson();
        // A missing "raiseHandList" leaves the list null. fastjson's array text is re-read with
        // Gson into RaiseHandListBean items.
        raiseHandList = gson.fromJson(String.valueOf(data.getJSONArray("raiseHandList")),
                new TypeToken<ArrayList<RaiseHandListBean>>() {
                }.getType());
    }
}

/*
 * Carries the custom message tagged "newInChannel", with accid, message id and type, nickname and
 * the raise-hand list. packData writes the five fields to a fastjson object for sending.
 * parseData, reached through the base fromJson on a non-null object, reads them back and rebuilds
 * the list with Gson. getType reports the constructor's tag, not the msgType field parsed here.
 */
package com.netease.nim.uikit.chatroom.element;

import com.alibaba.fastjson.JSONArray;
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
 * 加入成功
 */
public class SuccessAttachment extends MyCustomAttachment implements Serializable {
    public String accid;
    public String msgId;
    /**
     * Hides the base field of the same name; setMsgType and parseData change only this copy, never
     * the tag that toJson sends.
     */
    public String msgType;
    public String nickname;
    public List<RaiseHandListBean> raiseHandList;


    public SuccessAttachment() {
        super("newInChannel");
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
        // Stored as the Java list; parseData on the receiving side expects a JSON array under this
        // key.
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
        // A missing raiseHandList array leaves the list null. Its text is parsed again by Gson into beans.
        JSONArray resultArray = data.getJSONArray("raiseHandList");
        String resultDatas = resultArray == null ? null : resultArray.toString();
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
     * Delegates to the no-argument constructor; the string is not stored.
     */
    public SuccessAttachment(String s) {
        this();
    }
}

/*
 * Carries the chat room custom message tagged "newOutChannel", with the sender's accid, a message
 * id and type, a nickname and the raise-hand list. packData writes these five fields into a
 * fastjson object for sending. parseData, reached through the base fromJson, reads them back and
 * rebuilds the list with Gson. The type tag used when serializing is the base class field set in
 * the constructor, which is separate from the msgType field declared here.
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
 * 删除别人
 */
public class DeleteAttachment extends MyCustomAttachment implements Serializable {

    public String accid;
    public String msgId;
    /**
     * Hides the base msgType: getType and toJson keep using the constructor's tag, while this
     * field only travels inside the packed body and may differ from that tag.
     */
    public String msgType;
    public String nickname;
    public List<RaiseHandListBean> raiseHandList;


    public DeleteAttachment() {
        super("newOutChannel");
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
        // The bean list goes in as the Java list itself; parseData expects it back as a JSON array
        // under the same key.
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
        // The payload may omit raiseHandList, which then stays null. Otherwise it is turned back into
        // text and read again by Gson, because fastjson's array holds generic objects, not beans.
        JSONArray raiseHandArray = data.getJSONArray("raiseHandList");
        String resultDatas = raiseHandArray == null ? null : raiseHandArray.toString();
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
     * Delegates to the no-argument constructor, so the result matches new DeleteAttachment()
     * whatever string is passed.
     */
    public DeleteAttachment(String s) {
        this();
    }

}

/*
 * Carries a message-type string and an id string as a Serializable pair, so an instance can be put
 * into an Intent or Bundle as a Serializable extra.
 */
package com.netease.nim.uikit.business.session.module;

import java.io.Serializable;

public class EvaluteData implements Serializable{
    public String msgType;
    public String addId;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getAddId() {
        return addId;
    }

    public void setAddId(String addId) {
        this.addId = addId;
    }
}

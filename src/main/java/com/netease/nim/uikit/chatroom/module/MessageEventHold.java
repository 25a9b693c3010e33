/*
 * Pairs a JSONObject payload with an int type tag. The constructor takes the payload first, then
 * the type. The accessors for the payload keep the m prefix in their names, as getmInfoHold and
 * setmInfoHold.
 */
package com.netease.nim.uikit.chatroom.module;

import org.json.JSONObject;

public class MessageEventHold {
    public int type;

    public JSONObject mInfoHold;
    public MessageEventHold(JSONObject infoHold, int type) {
        mInfoHold = infoHold;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public JSONObject getmInfoHold() {
        return mInfoHold;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setmInfoHold(JSONObject mInfoHold) {
        this.mInfoHold = mInfoHold;
    }
}

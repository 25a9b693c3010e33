/*
 * Notice attachment built locally from content, a URL and a display color, tagged "localNotice".
 * packData and parseData round-trip content, msgType and url, but color is in neither, so it lives
 * only in the object. toJson sends only msgType "localNotice" and the content. parse in
 * CustomAttachParserNew has no case for "localNotice", so such text read there becomes the default
 * attachment.
 */
package com.netease.nim.uikit.chatroom.element;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 连接公告
 * <p>
 * <p>
 * 连接信息内容
 */
public class AnnouncementOnlyForLocalAttachment extends MyCustomAttachment implements Serializable {


    /*

     * 本地显示信息类型 {
     * "msgType": "localNotice",
     * "content": "谁谁 充值了XXX",
     * "url":"http://xxxxoo-www.avi"
     * }
     */
    public String content;

    /**
     * Separate from the tag passed to super. Neither constructor sets it, so packData writes null
     * here unless setMsgType was called.
     */
    public String msgType;

    public String url;

    /**
     * Written by neither packData nor toJson.
     */
    public int color;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public AnnouncementOnlyForLocalAttachment(String content, String url, int color) {
        super("localNotice");
        this.content = content;
        this.url = url;
        this.color = color;
    }

    public AnnouncementOnlyForLocalAttachment() {
        super("localNotice");
    }

    public String getContent() {
        return content;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("content", content);
        data.put("msgType", msgType);
        data.put("url", url);
        return data;
    }

    @Override
    public void parseData(JSONObject data) {
        content = data.getString("content");
        msgType = data.getString("msgType");
        url = data.getString("url");
    }

    /**
     * Ignores packData and the msgType field. The output always carries msgType "localNotice" plus
     * content, and url and color are dropped.
     */
    @Override
    public String toJson(boolean isSend) {
        return CustomAttachParserNew.packData("localNotice", content);
    }
}

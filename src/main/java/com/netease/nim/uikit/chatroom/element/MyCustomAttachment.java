/*
 * Base for the chat room custom attachments: each subclass fixes a type tag through the
 * constructor and supplies packData and parseData. fromJson passes a non-null object to parseData.
 * toJson hands the tag and the packed body to CustomAttachParserNew.packData to build the text
 * that is sent.
 */
package com.netease.nim.uikit.chatroom.element;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息(附件)抽象类
 * 需要完成序列化与反序列化工作
 */
public abstract class MyCustomAttachment implements MsgAttachment {

    public String msgType;
    public String classRoomFlag;
    public String classRoomRole;

    public MyCustomAttachment(String msgType) {
        this.msgType = msgType;
    }

    /**
     * 解析附件内容，子类重写。
     */
    public abstract void parseData(JSONObject data);

    /**
     * 打包附件内容，子类重写。
     */
    public abstract JSONObject packData();

    /**
     * 反序列化
     */
    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    /**
     * 序列化
     */
    @Override
    public String toJson(boolean send) {
        return CustomAttachParserNew.packData(msgType, packData());
    }

    public String getType() {
        return msgType;
    }

}

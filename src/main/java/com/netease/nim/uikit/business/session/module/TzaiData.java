/*
 * Serializable bean of seven string fields with matching getters and setters and no logic of its
 * own. Values can be set through the public fields or the setters, and nothing checks them. Six of
 * its field names (faceId, title, url, msgType, classRoomFlag, classRoomRole) match keys that
 * GetTzaiAttachment.parseData reads.
 */
package com.netease.nim.uikit.business.session.module;

import java.io.Serializable;

/**
 * Every field is a String, so Java serialization of an instance needs no other Serializable type.
 */
public class TzaiData implements Serializable {

    public String faceId;
    public String title;
    public String content;
    public String msgType;
    public String url;
    public String classRoomFlag;
    public String classRoomRole;

    public String getClassRoomFlag() {
        return classRoomFlag;
    }

    public String getClassRoomRole() {
        return classRoomRole;
    }

    public String getContent() {
        return content;
    }

    public String getFaceId() {
        return faceId;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setClassRoomFlag(String classRoomFlag) {
        this.classRoomFlag = classRoomFlag;
    }

    public void setClassRoomRole(String classRoomRole) {
        this.classRoomRole = classRoomRole;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

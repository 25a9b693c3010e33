/*
 * Gson model of a chat session: avatar, nickname, the logged-in user's role code, session id and
 * session type. Only getSessionId supplies a default, returning "" for null so callers can compare
 * or join it without a null check; the other getters pass values through unchanged.
 */
package com.taldador.xiaoka.entity.im;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WebGoChatBean implements Serializable {

    /**
     * Note : 	头像
     */
    @SerializedName("avatar")
    public String avatar;

    /**
     * Note : 	昵称
     */
    @SerializedName("nickname")
    public String nickname;

    /**
     * Note : 	当前登录用户类型：1：老师端 2：家长端
     */
    @SerializedName("serviceStatus")
    public int serviceStatus;

    /**
     * Note : 	会话ID
     */
    @SerializedName("sessionId")
    public String sessionId;

    /**
     * Note : 	会话类型（1 团队,2 个人）
     */
    @SerializedName("sessionType")
    public int sessionType;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * A primitive int, so a missing key reads as 0, which is neither of the documented user types.
     */
    public int getServiceStatus() {
        return serviceStatus;
    }

    public String getSessionId() {
        // For example, JSON with no "sessionId" key leaves the field null and this returns ""; an
        // explicit empty id also returns "", so the two cases look the same.
        return sessionId == null ? "" : sessionId;
    }

    /**
     * A missing key leaves 0, which matches neither documented session type, so callers should not
     * assume it is 1 or 2.
     */
    public int getSessionType() {
        return sessionType;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }
}

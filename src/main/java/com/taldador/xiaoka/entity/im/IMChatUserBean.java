/*
 * Gson model of an IM chat user. Each field's @SerializedName fixes its JSON key, so renaming a
 * Java field leaves parsing intact, but editing an annotation string stops that key from being
 * read. The getters return the fields unchanged with no null defaults.
 */
package com.taldador.xiaoka.entity.im;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IMChatUserBean implements Serializable {

    @SerializedName("account")
    public String account;

    /**
     * Mapped from a separate key than account; the two values are never filled from each other.
     */
    @SerializedName("accid")
    public String accid;

    /**
     * Note : 4、老师账号
     */
    @SerializedName("serviceStatus")
    public int serviceStatus;

    @SerializedName("headimgurl")
    public String headimgurl;

    /**
     * Kept as a String, so leading zeros or a plus sign in the number survive parsing.
     */
    @SerializedName("mobile")
    public String mobile;

    @SerializedName("nickname")
    public String nickname;

    /**
     * A primitive int, so a missing "uid" key leaves 0, and a number outside the int range makes
     * Gson parsing fail.
     */
    @SerializedName("uid")
    public int uid;

    public String getAccid() {
        return accid;
    }

    public String getAccount() {
        return account;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public int getUid() {
        return uid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}

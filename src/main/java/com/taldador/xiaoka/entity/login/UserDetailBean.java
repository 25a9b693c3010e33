/*
 * Gson-mapped profile of the signed-in user, holding identity, contact, account-binding and
 * session fields under the JSON keys in their annotations. Most getters return the raw field.
 * getAccid and getAccToken turn null into an empty string, and getAppKey returns a fixed
 * placeholder when the key is null or empty. The binding and password flags are boxed Booleans, so
 * they are null when the server omits them. Because the class is Serializable, the whole object
 * can be passed between components.
 */
package com.taldador.xiaoka.entity.login;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserDetailBean implements Serializable {

    @SerializedName("address")
    public String  address;
    @SerializedName("accid")
    public String  accid;
    @SerializedName("accToken")
    public String  accToken;
    @SerializedName("appKey")
    public String  appKey;
    @SerializedName("birthday")
    public String  birthday;
    @SerializedName("email")
    public String  email;
    /**
     * Boxed so that an absent gender stays null rather than 0; unboxing it to int will throw on
     * null.
     */
    @SerializedName("gender")
    public Integer gender;
    @SerializedName("gradeName")
    public String  gradeName;
    @SerializedName("industry")
    public String  industry;
    @SerializedName("nickname")
    public String  nickname;
    @SerializedName("phone")
    public String  phone;
    @SerializedName("profession")
    public String  profession;
    @SerializedName("qq")
    public String  qq;
    @SerializedName("realname")
    public String  realname;
    /**
     * Primitive int, so a missing status reads as 0.
     */
    @SerializedName("status")
    public int     status;
    @SerializedName("token")
    public String  token;
    @SerializedName("uid")
    public String  uid;
    @SerializedName("wechat")
    public String  wechat;
    @SerializedName("headImg")
    public String  headImg;
    @SerializedName("description")
    public String  description;
    @SerializedName("account")
    public String  account;
    @SerializedName("openId")
    public String  openId;
    /**
     * Boxed Boolean that is null when the key is absent, so a test such as if (isBindMobile)
     * throws NullPointerException on unboxing, while Boolean.TRUE.equals(isBindMobile) treats null
     * as false.
     */
    @SerializedName("isBindMobile") //是否绑定手机号
    public Boolean isBindMobile;
    @SerializedName("isBindWechat")//是否绑定微信
    public Boolean isBindWechat;
    /**
     * Boxed like the other flags, so isPwdNeedPerfect can return null as well as true or false.
     */
    @SerializedName("pwdNeedPerfect")//是否需要完善密码 true.需要;false.不需要
    public Boolean pwdNeedPerfect;
    @SerializedName("signature")//个性签名
    public String  signature;

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Returns an empty string instead of null, so callers can pass the result on without checks; a
     * missing accid yields "".
     */
    public String getAccid() {
        return accid == null ? "" : accid;
    }

    /**
     * Applies the same null-to-empty rule as getAccid to the access token.
     */
    public String getAccToken() {
        return accToken == null ? "" : accToken;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public void setAccToken(String accToken) {
        this.accToken = accToken;
    }

    /**
     * Returns the boxed value unchanged, so null passes through to the caller.
     */
    public Boolean isIsBindMobile() {
        return isBindMobile;
    }

    public void setIsBindMobile(Boolean isBindMobile) {
        this.isBindMobile = isBindMobile;
    }

    public Boolean isPwdNeedPerfect() {
        return pwdNeedPerfect;
    }

    public void setPwdNeedPerfect(Boolean pwdNeedPerfect) {
        this.pwdNeedPerfect = pwdNeedPerfect;
    }

    /**
     * Returns the boxed flag directly, so the result is null when isBindWechat was missing from
     * the response.
     */
    public Boolean isIsBindWechat() {
        return isBindWechat;
    }

    public void setIsBindWechat(Boolean isBindWechat) {
        this.isBindWechat = isBindWechat;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either case returns the placeholder
     * string; any non-empty key, even one made only of spaces, is returned as it is.
     */
    public String getAppKey() {
        return TextUtils.isEmpty(appKey) ? "YOUR_APP_KEY" : appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returned as stored, so it is null when the response carried no token, with no empty-string
     * fallback as getAccToken has.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getRelevanceMobile() {
        return relevanceMobile;
    }

    public void setRelevanceMobile(String relevanceMobile) {
        this.relevanceMobile = relevanceMobile;
    }

    public String getFailMsg() {
        return failMsg;
    }

    public void setFailMsg(String failMsg) {
        this.failMsg = failMsg;
    }

    /**
     * Like every other field, it is mapped by its annotated key; being declared after the
     * accessors changes nothing for Gson or for serialization.
     */
    @SerializedName("relevanceMobile")
    public String relevanceMobile; // 已绑定手机号

    /**
     * A plain string with no fallback, which is null unless the response included a failMsg key.
     */
    @SerializedName("failMsg")
    public String failMsg;
}

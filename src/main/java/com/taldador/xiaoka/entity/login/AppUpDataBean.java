/*
 * Gson-mapped description of an available app update: whether to prompt, a download link,
 * description text, an upgrade type code, the version code and name, and a creation time. Unlike
 * the live beans it does not implement Serializable, so it cannot be put into an Intent or Bundle
 * as a Serializable extra.
 */
package com.taldador.xiaoka.entity.login;

import com.google.gson.annotations.SerializedName;

public class AppUpDataBean {

    @SerializedName("prompt")
    public boolean prompt;
    @SerializedName("upgradeLink")
    public String upgradeLink;
    @SerializedName("describe")
    public String describe;
    @SerializedName("upgradeType")
    public int    upgradeType;
    /**
     * Kept as an int so it can be compared numerically (for example 12 > 11), whereas versionName
     * is a free-form display string.
     */
    @SerializedName("versionCode")
    public int    versionCode;
    @SerializedName("versionName")
    public String versionName;
    @SerializedName("createTime")
    public String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isPrompt() {
        return prompt;
    }

    public void setPrompt(boolean prompt) {
        this.prompt = prompt;
    }

    public String getUpgradeLink() {
        return upgradeLink;
    }

    public void setUpgradeLink(String upgradeLink) {
        this.upgradeLink = upgradeLink;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}

/*
 * Gson fills four String values, two image fields and two URL fields, from JSON keyed by the
 * annotated names. The class is Serializable so an instance can be passed whole.
 */
package com.taldador.xiaoka.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommunityConfigBean implements Serializable {
    /**
     * Each of these four fields stays null when its key is absent, and the getters return that
     * null unchanged.
     */
    @SerializedName("centerEnterImg")
    public String centerEnterImg;
    @SerializedName("centerEnterUrl")
    public String centerEnterUrl;
    @SerializedName("workEnterImg")
    public String workEnterImg;
    @SerializedName("workEnterUrl")
    public String workEnterUrl;

    public String getCenterEnterImg() {
        return centerEnterImg;
    }

    public void setCenterEnterImg(String centerEnterImg) {
        this.centerEnterImg = centerEnterImg;
    }

    public String getCenterEnterUrl() {
        return centerEnterUrl;
    }

    public void setCenterEnterUrl(String centerEnterUrl) {
        this.centerEnterUrl = centerEnterUrl;
    }

    public String getWorkEnterImg() {
        return workEnterImg;
    }

    public void setWorkEnterImg(String workEnterImg) {
        this.workEnterImg = workEnterImg;
    }

    public String getWorkEnterUrl() {
        return workEnterUrl;
    }

    public void setWorkEnterUrl(String workEnterUrl) {
        this.workEnterUrl = workEnterUrl;
    }
}

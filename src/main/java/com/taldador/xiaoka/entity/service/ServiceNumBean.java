/*
 * Gson-mapped summary of an available service count plus two URL strings, one for the user's
 * service list and one for the service log, each with a getter and a setter.
 */
package com.taldador.xiaoka.entity.service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServiceNumBean implements Serializable {

    /**
     * Primitive int, so an absent key reads as 0, which callers cannot tell apart from an explicit
     * zero.
     */
    @SerializedName("availableCount")
    public int availableCount;

    @SerializedName("toMyServiceUrl")
    public String toMyServiceUrl;

    @SerializedName("toServiceLogUrl")
    public String toServiceLogUrl;

    public int getAvailableCount() {
        return availableCount;
    }

    public String getToMyServiceUrl() {
        return toMyServiceUrl;
    }

    public String getToServiceLogUrl() {
        return toServiceLogUrl;
    }

    public void setAvailableCount(int availableCount) {
        this.availableCount = availableCount;
    }

    public void setToMyServiceUrl(String toMyServiceUrl) {
        this.toMyServiceUrl = toMyServiceUrl;
    }

    public void setToServiceLogUrl(String toServiceLogUrl) {
        this.toServiceLogUrl = toServiceLogUrl;
    }
}

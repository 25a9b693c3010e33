/*
 * Gson-mapped, getter-only description of a single service item: a string id and name, an integer
 * serviceType code, a total service count and a url string.
 */
package com.taldador.xiaoka.entity.service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ServiceItemBean implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    /**
     * Plain int code that this class does not interpret; a missing key yields 0.
     */
    @SerializedName("serviceType")
    public int serviceType;

    @SerializedName("totalServiceNum")
    public int totalServiceNum;

    @SerializedName("url")
    public String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getServiceType() {
        return serviceType;
    }

    public int getTotalServiceNum() {
        return totalServiceNum;
    }

    public String getUrl() {
        return url;
    }
}

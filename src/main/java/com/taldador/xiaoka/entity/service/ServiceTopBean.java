/*
 * A read-only Gson bean of three strings, with one getter each. The teacher list address is made
 * from H5_HOST plus toTeacherListUrl, and id is passed along as itemId.
 */
package com.taldador.xiaoka.entity.service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the top service row: its picture and the H5 path of its teacher list, opened with
 * id as itemId.
 */
public class ServiceTopBean implements Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("icon")
    public String icon;
    /**
     * A path below H5_HOST; empty means the entry opens nothing.
     */
    @SerializedName("toTeacherListUrl")
    public String toTeacherListUrl;

    public String getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getToTeacherListUrl() {
        return toTeacherListUrl;
    }
}

/*
 * Gson fills all five fields from keys of the same names. The class exposes only getters, so
 * callers read an item but never change it.
 */
package com.taldador.xiaoka.entity.service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One service item of a course type, as listed in the service dialog. mode 1 opens the tutor
 * subscription page, any other mode the homework page; both take itemId as serviceItemId.
 */
public class CourseTypeBean implements Serializable {
    @SerializedName("itemId")
    public String itemId;
    @SerializedName("itemName")
    public String itemName;
    @SerializedName("icon")
    public String icon;
    /**
     * Uses left; the use button shows only above 0.
     */
    @SerializedName("availableCount")
    public int availableCount;
    /**
     * Any value other than 1, including 0 from a missing key, opens the homework page.
     */
    @SerializedName("mode")
    public int mode;

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getIcon() {
        return icon;
    }

    public int getAvailableCount() {
        return availableCount;
    }

    public int getMode() {
        return mode;
    }
}

/*
 * Reads one boolean flag from JSON through Gson.
 */
package com.taldador.xiaoka.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PopBoxBean implements Serializable {
    /**
     * Primitive boolean, so a missing key reads as false.
     */
    @SerializedName("isPopBox")
    public boolean isPopBox;

    public boolean isPopBox() {
        return isPopBox;
    }

    public void setPopBox(boolean popBox) {
        isPopBox = popBox;
    }

    @Override
    public String toString() {
        return "PopBoxBean{" +
                "isPopBox=" + isPopBox +
                '}';
    }
}

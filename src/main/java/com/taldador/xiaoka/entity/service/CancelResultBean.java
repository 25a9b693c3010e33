/*
 * Gson-mapped result of a cancel call: isSuccess reports the outcome and failMsg carries a message
 * string, both read through getters with no setters.
 */
package com.taldador.xiaoka.entity.service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CancelResultBean implements Serializable {

    @SerializedName("failMsg")
    public String failMsg;

    @SerializedName("isSuccess")
    public boolean isSuccess;

    public String getFailMsg() {
        return failMsg;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}

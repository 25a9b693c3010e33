/*
 * Gson fills the single userDetail key. Callers must null-check getUserDetail before reading any
 * login detail from it.
 */
package com.taldador.xiaoka.entity.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Login result; everything the screens read (status, tokens, IM account) sits in userDetail,
 * which is null when the server omits it.
 */
public class LoginInfoBean implements Serializable {
    @SerializedName("userDetail")
    public UserDetailBean userDetail;

    public UserDetailBean getUserDetail() {
        return userDetail;
    }
}

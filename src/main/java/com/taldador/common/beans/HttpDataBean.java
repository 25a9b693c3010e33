/*
 * Serializable holder of one server reply with a payload of type T; the fields are public and
 * mutable, so the getters only mirror them and do no checking or defaulting.
 */
package com.taldador.common.beans;

import java.io.Serializable;

/**
 * 接口返回数据封装类: the envelope every API answers with. "code" 0 passes the converter
 * (GsonResponseBodyConverter), "status" "0" means the request itself succeeded, and "message"
 * carries the server's text for the user.
 */
public class HttpDataBean<T> implements Serializable {
    public int code;
    public String status;
    public String message;
    public T data;

    public int getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}

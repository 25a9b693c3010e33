/*
 * Wraps an API request as a serializable header plus a typed data payload.
 */
package com.taldador.common.beans;

import app.config.CommonParams;

import java.io.Serializable;

/**
 * 接口请求体封装类
 */
public class RequestJsonBean<T> implements Serializable {
    /**
     * Stays null until setHeader is called.
     */
    public HeaderBean header;
    public T data;

    public T getData() {
        return data;
    }

    public HeaderBean getHeader() {
        return header;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    public static class HeaderBean implements Serializable {
        /**
         * Every new HeaderBean gets client "2" and copies CommonParams.VERSION_NAME when it is
         * created.
         */
        public String client = "2";
        public String clientVersion = CommonParams.VERSION_NAME;
    }
}

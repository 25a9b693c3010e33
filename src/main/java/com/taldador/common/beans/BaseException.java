/*
 * Represents a network or parse failure as an IOException that carries an integer code and a
 * display message. The string constants are ready-made user messages, and the int constants name
 * HTTP status codes to compare errorCode against.
 */
package com.taldador.common.beans;

import java.io.IOException;

public class BaseException extends IOException {
    //自定义错误信息
    public static final String CONNECT_ERROR_MSG = "网络异常，请检查网络连接";
    public static final String PARSE_ERROR_MSG = "数据异常";
    public static final String BAD_NETWORK_MSG = "网络异常，请检查网络连接";
    public static final String CONNECT_TIMEOUT_MSG = "网络连接超时";
    public static final String OTHER_MSG = "系统异常!";
    public static final String CONNECT_REQUEST_ERROR_MSG = "请求失败,请稍后重试";
    public static final String SSL_ERROR = "证书验证失败";


    //http错误码
    public static final int UNAUTHORIZED = 401;
    public static final int FORBIDDEN = 403;
    public static final int NOT_FOUND = 404;
    public static final int REQUEST_TIMEOUT = 408;
    public static final int INTERNAL_SERVER_ERROR = 500;
    public static final int BAD_GATEWAY = 502;
    public static final int SERVICE_UNAVAILABLE = 503;
    public static final int GATEWAY_TIMEOUT = 504;

    /**
     * Stays 0 unless the (int, String) constructor is used.
     */
    public int errorCode;
    public String errorMsg;



    /**
     * The text is stored only in errorMsg, so getMessage() from IOException stays null here. The
     * (String, Throwable) constructor also passes the text to the superclass.
     */
    public BaseException(String detailMessage) {
        this.errorMsg = detailMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }


    public BaseException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.errorMsg = detailMessage;
    }

    /**
     * The IOException message is left unset here too, so callers should read getErrorCode and
     * getErrorMsg.
     */
    public BaseException(int errorCode, String errorMsg) {
        this.errorMsg = errorMsg;
        this.errorCode = errorCode;
    }
}

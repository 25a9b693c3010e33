/*
 * Stand-in for the BokeCC video SDK (com.bokecc.sdk.mobile.exception.HuodeException): an error of
 * the SDK with its kind, a technical detail and a message for the user.
 */
package com.bokecc.sdk.mobile.exception;

public class HuodeException extends Exception {

    private final ErrorCode errorCode;
    private final String detailMessage;

    public HuodeException(ErrorCode errorCode, String detailMessage, String message) {
        super(message);
        this.errorCode = errorCode;
        this.detailMessage = detailMessage;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public int getIntErrorCode() {
        return errorCode.Value();
    }

    public String getDetailMessage() {
        return detailMessage;
    }
}

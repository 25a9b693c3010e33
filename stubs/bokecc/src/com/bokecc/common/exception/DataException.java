/*
 * Stand-in for the BokeCC common library (com.bokecc.common.exception.DataException): a request of
 * HttpClient whose data could not be had, by kind (getErrorCode()): the server answered with an
 * error status (1), a local file could not be read or written (3).
 */
package com.bokecc.common.exception;

public class DataException extends Exception {

    public static final int ERROR_STATUS = 1;
    public static final int FILE = 3;

    private final int errorCode;

    public DataException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

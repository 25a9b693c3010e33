/*
 * Stand-in for the BokeCC common library (com.bokecc.common.exception.NetworkException): a request
 * of HttpClient that failed on the network, by kind (getErrorCode()): IO (1), cancelled (2),
 * socket (3), timeout (4), no connection could be opened (5), interrupted (6).
 */
package com.bokecc.common.exception;

public class NetworkException extends Exception {

    public static final int IO = 1;
    public static final int CANCELLED = 2;
    public static final int SOCKET = 3;
    public static final int TIMEOUT = 4;
    public static final int NOT_CONNECTED = 5;
    public static final int INTERRUPTED = 6;

    private final int errorCode;

    public NetworkException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

/*
 * Unchecked exception holding errorCode and errorMsg; the message-and-cause constructor leaves
 * errorCode at 0 and errorMsg null.
 */
package com.gallafen.commonlibrary.http;

public class RequestException extends RuntimeException {

    public int errorCode;

    public String errorMsg;

    public RequestException(int errorCode, String errorMsg) {
        super(errorMsg);

        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }


    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }
}

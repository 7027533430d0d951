/* Stand-in for xUtils 2's HttpException (not served by any registry): why a download failed, with the HTTP status
 * when the server answered one (0 otherwise). */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
    private final int exceptionCode;

    public HttpException(int exceptionCode, String message, Throwable cause) {
        super(message, cause);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}

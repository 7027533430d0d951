/*
 * Checked client-side exception: message constructors prefix "[ErrorMessage]: ", canceled flags a
 * cancellation, and the (message, cause) constructors report to ExceptionLogger.
 */
package cn.gardero.oss.sdk;

import oss.sdk.common.internal.log.ExceptionLogger;

/**
 * 客户端异常
 */

public class ClientException extends Exception {
    public Boolean canceled = false;
    public ClientException(Throwable t) {
        super(t);
    }
    public ClientException(){}
    public ClientException(String message) {
        super("[ErrorMessage]: " + message);
    }

    public ClientException(String message, Throwable t) {
        this(message, t, false);
    }

    public ClientException(String message, Throwable t, Boolean canceled) {
        super("[ErrorMessage]: " + message, t);
        this.canceled = canceled;
        ExceptionLogger.log(this);
    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        // With a cause, the cause's message comes first, then a newline, then this message; for
        // example, cause "timeout" and message "upload" give "timeout\n[ErrorMessage]: upload".
        return getCause() != null ? getCause().getMessage() + "\n" + message : message;


    }

    public Boolean isCanceledException() {
        return this.canceled;
    }
}

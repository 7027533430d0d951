package com.r2.diablo.sdk.pay.pay.export.error;

/**
 * The error of a failing pay step: its code, message and where it happened.
 */
public class PayErrorInfo {

    private String code;
    private String message;
    private ErrorType errorType;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public void setErrorType(ErrorType errorType) {
        this.errorType = errorType;
    }
}

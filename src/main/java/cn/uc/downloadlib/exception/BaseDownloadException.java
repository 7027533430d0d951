/*
 * Checked exception that carries an error code, an HTTP code, a message and a wrapped throwable in
 * its own public fields. The values are usually filled by chaining from build() through setters
 * that return this. Nothing is passed to the Exception constructor, so getMessage() and getCause()
 * reflect neither errorMsg nor throwable.
 */
package cn.uc.downloadlib.exception;

public class BaseDownloadException extends Exception {
    /**
     * 错误码
     */
    public int errorCode;

    /**
     * HTTP 返回码
     */
    public int httpCode;

    /**
     * 错误详细描述
     */
    public String errorMsg;

    /**
     * 抛出异常
     */
    public Throwable throwable;

    public BaseDownloadException() {
    }

    public BaseDownloadException(int errorCode, int httpCode, String errorMsg) {
        this.errorCode = errorCode;
        this.httpCode = httpCode;
        this.errorMsg = errorMsg;
    }

    /**
     * The setters return the base type, so a subclass built here loses its own setters after the
     * first base setter in a chain.
     */
    public static BaseDownloadException build() {
        return new BaseDownloadException();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public BaseDownloadException setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public BaseDownloadException setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public BaseDownloadException setHttpCode(int httpCode) {
        this.httpCode = httpCode;
        return this;
    }

    public BaseDownloadException setThrowable(Throwable throwable) {
        this.throwable = throwable;
        return this;
    }

    @Override
    public String toString() {
        // Example: build().setErrorCode(3).setErrorMsg("x") prints errorCode=3, httpCode=0,
        // errorMsg='x', throwable=null.
        return "errorCode=" + errorCode +
                ", httpCode=" + httpCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", throwable=" + throwable;
    }
}

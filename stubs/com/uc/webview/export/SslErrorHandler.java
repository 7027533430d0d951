/* Stand-in for the UC browser core SDK (not served): the proceed/cancel answer to a certificate error, handed on
 * to the system android.webkit.SslErrorHandler. */
package com.uc.webview.export;

public class SslErrorHandler {
    private final android.webkit.SslErrorHandler handler;

    SslErrorHandler(android.webkit.SslErrorHandler handler) {
        this.handler = handler;
    }

    public void proceed() {
        handler.proceed();
    }

    public void cancel() {
        handler.cancel();
    }
}

/* Stand-in for the UC browser core SDK (not served): the answer to a page's alert/confirm, handed on to the
 * system android.webkit.JsResult. */
package com.uc.webview.export;

public class JsResult {
    private final android.webkit.JsResult result;

    JsResult(android.webkit.JsResult result) {
        this.result = result;
    }

    public final void confirm() {
        result.confirm();
    }

    public final void cancel() {
        result.cancel();
    }
}

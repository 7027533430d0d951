/* Stand-in for the UC browser core SDK (not served): the answer to a page's prompt, handed on to the system
 * android.webkit.JsPromptResult. */
package com.uc.webview.export;

public class JsPromptResult extends JsResult {
    private final android.webkit.JsPromptResult result;

    JsPromptResult(android.webkit.JsPromptResult result) {
        super(result);
        this.result = result;
    }

    public final void confirm(String value) {
        result.confirm(value);
    }
}

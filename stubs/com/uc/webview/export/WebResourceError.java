/* Stand-in for the UC browser core SDK (not served): a load error of the page, read from the system
 * android.webkit.WebResourceError. */
package com.uc.webview.export;

public class WebResourceError {
    private final android.webkit.WebResourceError error;

    WebResourceError(android.webkit.WebResourceError error) {
        this.error = error;
    }

    public int getErrorCode() {
        return error.getErrorCode();
    }

    public CharSequence getDescription() {
        return error.getDescription();
    }
}

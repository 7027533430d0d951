/* Stand-in for the UC browser core SDK (not served): a response for the page, made by a client or read from the
 * system android.webkit.WebResourceResponse. */
package com.uc.webview.export;

import java.io.InputStream;

public class WebResourceResponse {
    private final android.webkit.WebResourceResponse response;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        this(new android.webkit.WebResourceResponse(mimeType, encoding, data));
    }

    WebResourceResponse(android.webkit.WebResourceResponse response) {
        this.response = response;
    }

    public int getStatusCode() {
        return response.getStatusCode();
    }

    public String getReasonPhrase() {
        return response.getReasonPhrase();
    }

    android.webkit.WebResourceResponse toCore() {
        return response;
    }
}

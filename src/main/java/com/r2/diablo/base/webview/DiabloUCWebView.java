package com.r2.diablo.base.webview;

import android.content.Context;
import android.taobao.windvane.webview.WVWebView;
import android.util.AttributeSet;
import android.webkit.WebSettings;

/**
 * Extends WVWebView and uses android.webkit settings. The WVUCWebView-based variant is
 * DiabloWVWebView.
 */
public class DiabloUCWebView extends WVWebView implements ISupportAplus {

    public DiabloUCWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DiabloUCWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiabloUCWebView(Context context) {
        super(context);
    }

    @Override
    public void supportAplus() {
        WebSettings webSettings = getSettings();
        if (null != webSettings) {
            // Not idempotent: each call appends another ",UT4Aplus/0.2.29", so call it once per
            // view.
            webSettings.setUserAgentString(webSettings.getUserAgentString() + "," + "UT4Aplus/0.2.29");
        }
    }
}

package com.r2.diablo.base.webview;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.util.AttributeSet;

import com.uc.webview.export.WebSettings;

/**
 * Extends WVUCWebView and works with the com.uc.webview.export WebSettings type instead of
 * android.webkit.
 */
public class DiabloWVWebView extends WVUCWebView implements ISupportAplus {

    public DiabloWVWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DiabloWVWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiabloWVWebView(Context context) {
        super(context);
    }

    /**
     * Passes enableWindvaneOption unchanged to WVUCWebView.
     */
    public DiabloWVWebView(Context context, boolean enableWindvaneOption) {
        super(context, enableWindvaneOption);
    }

    @Override
    public void supportAplus() {
        WebSettings webSettings = getSettings();
        if (null != webSettings) {
            // Each call appends the token again, so the user agent repeats it if called twice.
            webSettings.setUserAgentString(webSettings.getUserAgentString() + "," + "UT4Aplus/0.2.29");
        }
    }
}

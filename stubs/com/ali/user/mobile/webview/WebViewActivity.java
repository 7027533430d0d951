/* Stand-in for the maker's login SDK (not served): the SDK's web page screen. It shows the url of the "UrlKey" extra in a web view, lets subclasses take
 * over url loads (overrideUrlLoading), and hides its action bar when needToolbar() says so; back leaves
 * through cancleOperation() once the page can't go back. */
package com.ali.user.mobile.webview;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

public class WebViewActivity extends Activity {
    protected boolean activityIsTranslucent;
    protected WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        setContentView(mWebView);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return overrideUrlLoading(view, url);
            }
        });
        ActionBar actionBar = getActionBar();
        if (actionBar != null && !needToolbar()) {
            actionBar.hide();
        }
        String url = getIntent() == null ? null : getIntent().getStringExtra("UrlKey");
        if (url != null) {
            loadUrl(url);
        }
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public boolean overrideUrlLoading(WebView view, String url) {
        return false;
    }

    public boolean needToolbar() {
        return true;
    }

    public void cancleOperation() {
        finish();
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            cancleOperation();
        }
    }
}

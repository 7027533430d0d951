/*
 * Shows a local HTML page in a plain WebView, taking the page path and title from extras set by
 * startActivity. The WebView is found and configured to fit wide pages before handleIntent loads
 * the path, so onCreate must keep that order.
 */
package com.gallafen.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.res2.ViewIds;
import com.gallafen.mall.res.LayoutIds;

/**
 * 加载app的assets下html的webview页面
 */
public class AssetsWebActivity extends BaseActivity {
    public WebView mWebView;

    public static void startActivity(Context context, String localWebUrl, String title) {
        Intent intent = new Intent(context, AssetsWebActivity.class);
        intent.putExtra("web_html_path", localWebUrl);
        intent.putExtra("web_page_title", title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_assets_web);
        initWebView();
        handleIntent();
    }


    public void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String webUrlHtml = intent.getStringExtra("web_html_path");
            String title = intent.getStringExtra("web_page_title");
            // A missing or empty title falls back to the app's fixed title text.
            if (TextUtils.isEmpty(title)) {
                showActionBar("乐淘坊", true);
            } else {
                showActionBar(title, true);
            }
            mWebView.loadUrl(webUrlHtml);
        }
    }

    public void initWebView() {
        mWebView = (WebView) findViewById(ViewIds.webview);
        WebSettings mWebSettings = mWebView.getSettings();
        // Overview mode together with a wide viewport scales the page to fit the screen width.
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);
    }
}

package com.gallafen.mall.activity;

import android.os.Bundle;

import com.gallafen.mall.res.LayoutIds;

/**
 * The web page without title bar and without pull-to-refresh (page type 14 of PageActionType, "无title不刷新Web页"):
 * the no-refresh page's web view with the no-title page's hidden bar.
 */
public class NoTitleAndRefreshWebActivity extends BaseActivity {
    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        setContentView(LayoutIds.custom_webview_norefesh);
        initWebViewNoRefresh(url, false);
        webView.setCurrentUrl(url);
        hideTitleBar();
    }

    @Override
    public String getBizLogPageName() {
        return "web_page";
    }
}

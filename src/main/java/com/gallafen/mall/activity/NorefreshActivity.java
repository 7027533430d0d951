/*
 * Shows the "url" extra in a web view without pull-to-refresh. A back press loads a blank page,
 * drops the web view reference and finishes, without calling the base class's back handling.
 */
package com.gallafen.mall.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.gallafen.mall.res.LayoutIds;

/**
 * 显示不带下拉刷新或者其他手势刷新页面的webview。
 *
 */
public class NorefreshActivity extends BaseActivity {
    public String url;
    @Override
    public void onBackPressed() {
        if(webView!=null){
            webView.removeAllViews();
            webView.loadUrl("about:blank");
            webView = null;
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        setContentView(LayoutIds.custom_webview_norefesh);
        initWebViewNoRefresh(url,false);
        webView.setCurrentUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getBizLogPageName() {
        return "web_page";
    }
}

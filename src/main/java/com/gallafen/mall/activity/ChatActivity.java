/*
 * Opens a chat web page without pull-to-refresh, using the "url" extra or, when that is absent,
 * the chat path under the web domain. While resumed, it listens for system-dialog-close broadcasts
 * and closes the page when the reason is the home key. A back press and that home-key path both
 * load a blank page, drop the web view reference and finish.
 */
package com.gallafen.mall.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.webkit.WebView;

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.log.LogUtil;

import com.gallafen.mall.res.LayoutIds;
import app.domain.DomainUtil;

/**
 * 聊天页面
 */
public class ChatActivity extends BaseActivity {
    public static final String TAG = "ChatActivity";
    public String url;
    /**
     * Registered in onResume and unregistered in onPause, so the receiver is active only while the
     * page is in front.
     */
    public HomeReceiver homeReceiver = new HomeReceiver();
    public IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

    @Override
    public void onBackPressed() {
        LogUtil.d(TAG, "onBackPressed");
        if (webView != null) {
            webView.removeAllViews();
            webView.loadUrl("about:blank");
            webView = null;
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreate");
        url = getIntent().getStringExtra("url");
        if (url == null) {
            url = DomainUtil.getHttpsUrl(context, DomainType.WEB) + "/consult/chat";// 不传则默认打开聊天页面
        }
        // Removing every "amp;" turns HTML-escaped separators back into plain ones; for example,
        // "a=1&amp;b=2" becomes "a=1&b=2".
        if (url.contains("amp;")) {
            url = url.replaceAll("amp;", "");
        }
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.custom_webview_norefesh);
        initWebViewNoRefresh(url, false);
        webView.setCurrentUrl(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        try {
            // unregisterReceiver throws if the receiver is not registered; the exception is logged
            // instead of propagating out of onPause.
            unregisterReceiver(homeReceiver);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(homeReceiver, filter);
    }


    public class HomeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra("reason");
                LogUtil.d(TAG, "reason=" + reason);
                // Only the home-key reason closes the page; other close-dialog reasons are logged
                // and ignored.
                if (reason != null && "homekey".equals(reason)) {
                    if (webView != null) {
                        webView.removeAllViews();
                        webView.loadUrl("about:blank");
                        webView = null;
                    }
                    finish();
                }
            }
        }
    }

    @Override
    public String getBizLogPageName() {
        return "chat_page";
    }
}

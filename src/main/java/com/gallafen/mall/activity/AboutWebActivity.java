/*
 * Shows a web page in the shared web view layout, taking its URL from a numeric page id in the
 * intent or, failing that, from a plain "url" extra. The page id is looked up in PageBtnActionEum.
 * That entry's URL pattern is filled with the web domain and app channel, and its description
 * becomes the title. Intent flags control a translucent status bar, a hidden title bar, a back
 * button and automatic titles from the loaded page. Pull-to-refresh is switched on only for the
 * message page.
 */
package com.gallafen.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.utils.StatusBarUtil;
import com.gallafen.mall.common.enums.PageBtnActionEum;

import com.gallafen.mall.res.LayoutIds;
import app.domain.DomainUtil;
import com.r2.diablo.arch.library.base.util.AppChannel;

/**
 * 公共的webview页面，关于页面
 */
public class AboutWebActivity extends BaseActivity {
    public final String TAG = "AboutWebActivity";
    public static final String URL = "web_url";
    public static final String KEY_IS_TRANSLATE = "key_is_translate";
    public static final String KEY_IS_HIDE_ACTION_BAR = "key_is_hide_action_bar";
    public static final String KEY_IS_SHOW_BACK = "key_is_show_back";
    public static final String KEY_IS_AUTO_SHOW_TITLE = "key_is_auto_show_title";
    public String url;
    public int urlId;
    public boolean mIsAutoShowTitle;
    public boolean mIsShowBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.custom_webview);
        Intent intent = getIntent();
        if (intent != null) {
            urlId = intent.getIntExtra(URL, 0);
            mIsAutoShowTitle = intent.getBooleanExtra(KEY_IS_AUTO_SHOW_TITLE, false);
            mIsShowBack = intent.getBooleanExtra(KEY_IS_SHOW_BACK, false);
            // Shows a blank title first; a matched page id later replaces it unless the bar is
            // hidden.
            showActionBar("", mIsShowBack);
        }
        boolean translate = intent.getBooleanExtra(KEY_IS_TRANSLATE, false);
        boolean hideActionBar = intent.getBooleanExtra(KEY_IS_HIDE_ACTION_BAR, false);
        if (translate) {
            StatusBarUtil.setTranslate(this, false);
        }
        PageBtnActionEum pageBtnActionEum = PageBtnActionEum.getEnum(urlId);
        String webDomain = DomainUtil.getDomain(this, DomainType.WEB);
        String defaultChannel = AppChannel.getChannel();
        if (pageBtnActionEum != null) {
            String pageUrl = pageBtnActionEum.getUrl();
            if (hideActionBar == true) {
                hideTitleBar();
            } else {
                showActionBar(pageBtnActionEum.getDesc(), true);
            }
            if (!TextUtils.isEmpty(pageUrl)) {
                // The pattern takes the domain first and the channel second: with domain D and
                // channel C, "%s/help?c=%s" becomes "D/help?c=C".
                url = String.format(pageUrl, webDomain, defaultChannel);
            }
        }
        // The "url" extra is a fallback, used only when no page id produced a URL.
        if (TextUtils.isEmpty(url) && intent.hasExtra("url")) {
            url = intent.getStringExtra("url");
        }
        initWebView(url);
        getWebView().getChromeClient().setAutoShowTitle(this.mIsAutoShowTitle);
        if (urlId == PageBtnActionEum.MESSAGE.getPosition()) {
            pullToRefreshCustomWebView.setPullRefreshEnabled(true);
        } else {
            pullToRefreshCustomWebView.setPullRefreshEnabled(false);
        }
        webView.setCurrentUrl(url);
    }


    @Override
    public String getBizLogPageName() {
        return "web_page";
    }
}

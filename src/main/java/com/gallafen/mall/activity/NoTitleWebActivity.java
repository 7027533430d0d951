/*
 * Shows the page from the "url" extra with the title bar and its divider hidden and a refresh
 * listener attached. startActivity builds the launching intent, and business logs name the page
 * "web_page".
 */
package com.gallafen.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gallafen.mall.res.LayoutIds;

/**
 * 公共的webview页面,不带导航栏
 *
 */
public class NoTitleWebActivity extends BaseActivity {
	public static final String TAG = "NoTitleWebActivity";
	public String url;

	public static void startActivity(Context context, String url) {
		Intent intent = new Intent(context, NoTitleWebActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	public final static int REQUEST_CODE_SELECT_PRODUCT = 10001;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		url = getIntent().getStringExtra("url");
		setContentView(LayoutIds.activity_no_title_web);
		initWebView(url);
		webView.setCurrentUrl(url);
		setOnRefreshListener();
		hideTitleBar();
		hideTitleBarLine();
	}

	@Override
	public String getBizLogPageName() {
		return "web_page";
	}

}

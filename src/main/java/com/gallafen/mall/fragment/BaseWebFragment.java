/*
 * A base fragment that shows a pull-to-refresh web view and wires it up once a subclass calls
 * initWebview with a URL. onInitView inflates the layout, runs the initTitleBar hook and hides
 * tips, and onHiddenChanged runs the hook again. initWebview looks up views in that inflated
 * layout, so it has to run after onInitView. It then sets the web view client, the pull-down
 * reload, and the JavaScript bridge before loading the page.
 */
package com.gallafen.mall.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.gallafen.commonlibrary.widget.pullrefresh.PullToRefreshBase;
import com.gallafen.mall.browser.CustomWebView;
import com.gallafen.mall.browser.PullToRefreshCustomWebView;
import com.gallafen.mall.browser.jsinterface.JsToJava;
import com.gallafen.mall.common.ui.BaseFragment;

import com.gallafen.mall.res.LayoutIds;
import app.res2.ViewIds;
import com.gallafen.mall.browser.CustomWebViewClient;
import app.jsbridge.share.HybridJsBridge;

public class BaseWebFragment extends BaseFragment{
	public CustomWebView mWebView;
	public PullToRefreshCustomWebView mPtrCustomWebView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Runs on both hide and show, so an override of initTitleBar must cope with being called
		// while the fragment is hidden.
		initTitleBar();
	}
	@Override
	public void onInitView(LayoutInflater inflater) {
		super.onInitView(inflater);
		setContentView(inflater,  LayoutIds.fragment_base_web);
		initTitleBar();
		hideAllTips();
	}
	
	/**
	 * Empty here; overrides set up the title bar, and they run from both onInitView and
	 * onHiddenChanged.
	 */
	public void initTitleBar(){
		
	}
	
	private void setOnRefreshListener(){
    	if(mPtrCustomWebView != null){
	    	mPtrCustomWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<CustomWebView>() {
				public void onPullDownToRefresh(PullToRefreshBase<CustomWebView> refreshView) {
					if(mWebView != null){
						mWebView.setShowAni(false);
						// Reload happens only when the web view reports a non-empty current URL;
						// with none, pulling down does nothing here.
						if(!TextUtils.isEmpty(mWebView.getCurrentUrl())){
							mWebView.reload();
						}
					}
				}
				public void onPullUpToRefresh(PullToRefreshBase<CustomWebView> refreshView) {}
				@Override
				public void onToBottom(PullToRefreshBase<CustomWebView> refreshView) {}
			});
    	}
	}
	public void initWebview(String currentUrl){
		mPtrCustomWebView = (PullToRefreshCustomWebView) findViewById(ViewIds.webview);
		// With no webview view in the layout this returns early, and mWebView keeps its old value
		// (null on a first call), so nothing loads.
		if(mPtrCustomWebView == null) return;
        mWebView = mPtrCustomWebView.getRefreshableView();
        mWebView.setCurrentView(getActivity());
        View loadingView = findViewById(ViewIds.loading);
        mWebView.setViewLoading(loadingView);
        CustomWebViewClient wvclient = new CustomWebViewClient(context, mPtrCustomWebView);
        mWebView.setWebViewClient(wvclient);
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        
        // Must come after mPtrCustomWebView is assigned, because setOnRefreshListener skips the
        // listener when that field is null.
        setOnRefreshListener();
		JsToJava toJava = new JsToJava(getActivity(), mWebView);
		// The bridge is registered before loadUrl, so the first page's scripts can already reach
		// it under getInterfaceName.
		mWebView.addJavascriptInterface(new HybridJsBridge(getContext(), toJava), HybridJsBridge.getInterfaceName());
        mWebView.loadUrl(currentUrl);
        // Images load automatically only on API 19 (KitKat) and later; on older versions this
        // turns automatic image loading off.
        mWebView.getSettings().setLoadsImagesAutomatically(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
	}
}

/*
 * Handles taps in the popup "more" menu. Each tap first clears the app's leave and notice message
 * counts, then looks up the tapped PopupItem. Its type is mapped through MenuMoreItemType and runs
 * one action: open a home tab, the seller page or settings; log in to the inbox; share; load a
 * link in webView; open a detail page; or fire a GET request. The popup is then dismissed. The
 * NEWS action and the finish step cast context to Activity. When context is the chat page, the
 * navigating actions also clear webView and finish it.
 */
package com.gallafen.mall.common.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.activity.DetailActivity;
import com.gallafen.mall.browser.CustomWebView;
import com.gallafen.mall.common.config.DomainsUtil;
import com.gallafen.mall.common.enums.MenuMoreItemType;
import com.gallafen.mall.common.enums.PageActionType;
import com.gallafen.mall.common.http.AsyncHttpUtil;
import com.gallafen.mall.common.ui.OfPopupWindow;
import com.gallafen.mall.common.ui.PopupItem;
import app.common.util.Url2MapUtil;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.home.HomeActivity;
import com.gallafen.mall.login.util.LoginUtil;
import com.gallafen.mall.seller.ui.SellerActivity;
import com.gallafen.mall.stat.SpmHelper;

import java.util.HashMap;

public class PopupItemClickListener implements OnItemClickListener {

	private Context context;
	private OfPopupWindow ppoupWindow;
	/**
	 * May be null. It is set to null once clearWebViewAndFinish runs, and after that BROWSER taps
	 * load nothing.
	 */
	private CustomWebView webView;

	public PopupItemClickListener(Context paramContext,
			OfPopupWindow paramIaicPopupWindow, CustomWebView intWebView) {
		this.context = paramContext;
		this.ppoupWindow = paramIaicPopupWindow;
		this.webView = intWebView;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		LogUtil.d(PopupItemClickListener.class.getSimpleName(),
				"view=" + paramView + " ,position=" + paramInt + " ,id="
						+ paramLong + " ,getItem="
						+ this.ppoupWindow.getItem(paramInt));
		JymApplication app = JymApplication.getInstance();
		// The counts are reset before the item lookup, so they clear even when the tap does
		// nothing else.
		app.setLeaveMsg(0);
		app.setNoticeMsg(0);

		PopupItem item = this.ppoupWindow.getItem(paramInt);
		// These early returns leave the popup open.
		if (item == null) {
			return;
		}
		MenuMoreItemType temp = MenuMoreItemType.getEnum(item.getType()
				.intValue());
		if (temp == null) {
			return;
		}
		switch (temp) {
		case BACKHOME:
			// 商城
			startHomeActivity(1000);
			break;
		case BUY:
			startHomeActivity(1001);
			break;
		case SELL:
			// 我要出售
			startHomeActivity(1002);
			break;
		case CENTER:
			// 个人中心
			startHomeActivity(1003);
			break;
		case SETTING:
			// 设置
			startSettingActivity();
			break;
		case NEWS:
			// 交易提醒
			LoginUtil.LoginByCheck((Activity)this.context,DomainsUtil.getHttpsAddr(this.context, DomainType.WEB) + "/message/inbox");
			break;
		case SHARE:
			// 分享
			sharedToApp();
			break;
		case BROWSER:
			// 浏览器打开
			String bandUrl = item.getBandUrl();
			if (webView != null) {
				webView.loadUrl(bandUrl);
			}
			break;
		case ACTIVITYURL:
			// 商城
			String activityUrl = item.getBandUrl();
			startByActivity(activityUrl);
			break;
		case REQUEST:
			// 点击访问虚拟提交某个请求
			StartRequest(item.getBandUrl());
			break;
		default:
			break;
		}

		// An IllegalArgumentException from dismiss is logged rather than crashing the click.
		try {
			this.ppoupWindow.dismiss();
		} catch (IllegalArgumentException e) {
			LogUtil.e(e);
		}
	}

	/**
	 * 跳转到首页
	 * 
	 * @param position
	 */
	private void startHomeActivity(int position) {
		Intent intent;
		// 1002 opens SellerActivity tagged with the popup's source page. Every other position
		// opens HomeActivity with a "position" extra.
		if(1002 == position){
			intent = new Intent(this.context,SellerActivity.class);
			SpmHelper.putPageSpm(intent,ppoupWindow.getSourcePage());
			this.context.startActivity(intent);
		}else{
			intent = new Intent(this.context, HomeActivity.class);
			intent.putExtra("position", position);
			LogUtil.d(PopupItemClickListener.class.getSimpleName(), "position=" + intent.getIntExtra("position", -1));
			this.context.startActivity(intent);
		}
		
		
		// Compares the runtime class name of context with the chat page action string. Only on a
		// match is the page torn down.
		if (this.context.getClass().getName()
				.equals(PageActionType.ACTION_CHAT.getAction())) {
			LogUtil.d(PopupItemClickListener.class.getSimpleName(),
					"context.getClass().getName()=" + this.context.getClass().getName());
			clearWebViewAndFinish();
		}
	}

	/**
	 * 跳转到商城页面
	 * 
	 * @param url
	 */
	private void startByActivity(String url) {
		Intent intent = new Intent(this.context, DetailActivity.class);
		intent.putExtra("url", url);
		LogUtil.d(PopupItemClickListener.class.getSimpleName(),"startByActivity");
		this.context.startActivity(intent);
		if (this.context.getClass().getName()
				.equals(PageActionType.ACTION_CHAT.getAction())) {
			LogUtil.d(PopupItemClickListener.class.getSimpleName(),
					"context.getClass().getName()=" + this.context.getClass().getName());
			clearWebViewAndFinish();
		}
	}

	/**
	 * 用户点击分享
	 */
	private void sharedToApp() {
		Utility.shareApp(this.context);
	}

	/**
	 * 跳转到设置页面
	 */
	private void startSettingActivity() {
		// Unlike startHomeActivity, no "position" extra is sent, so HomeActivity opens on whatever
		// it chooses by default.
		Intent intent = new Intent(this.context, HomeActivity.class);
		LogUtil.d(PopupItemClickListener.class.getSimpleName(),"startSettingActivity");
		this.context.startActivity(intent);
		if (this.context.getClass().getName()
				.equals(PageActionType.ACTION_CHAT.getAction())) {
			LogUtil.d(PopupItemClickListener.class.getSimpleName(),
					"context.getClass().getName()=" + this.context.getClass().getName());
			clearWebViewAndFinish();
		}
	}

	/**
	 * 请求某个URL
	 * 
	 * @param pUrl
	 */
	private void StartRequest(String pUrl) {
		// With no network, nothing is sent and no message is shown.
		if (!NetworkUtil.checkNetWork(this.context)){
			return;
		}
		new HashMap<>();
		int i = pUrl.indexOf("?");
		String request_url = i < 0 ? pUrl : pUrl.substring(0, i);
		String url_params = i < 0 ? "" : pUrl.substring(1 + i).toString();

		LogUtil.d(PopupItemClickListener.class.getSimpleName(),"request_url="+request_url);
		LogUtil.d(PopupItemClickListener.class.getSimpleName(), url_params);
		AsyncHttpUtil.getJsonNoSign(request_url, Url2MapUtil.parseUrlParams(url_params));
	}

	/**
	 * 清除webview，关闭页面
	 */
	private void clearWebViewAndFinish() {
		// Blanking the page and dropping the reference come before finish, so the webView cannot
		// be reused from this listener afterwards.
		if (webView != null) {
			webView.removeAllViews();
			webView.loadUrl("about:blank");
			webView = null;
		}
		((Activity) this.context).finish();
	}
}

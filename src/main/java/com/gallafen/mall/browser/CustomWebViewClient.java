/*
 * Shows or hides the custom WebView as each page starts and finishes, and puts a default title on
 * the host activity's action bar for outside pages whose bar has no title. In `DetailActivity`, it
 * clears the back history once, on the first history update whose URL is not "about:blank". When a
 * page finishes, the view is shown again and its reload flag and open type are reset. It then
 * copies the WebView's "ssids" cookie into the HTTP client and saves the "session" cookie under
 * the parent domain of the app host.
 */
package com.gallafen.mall.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.cookie.SessionUtil;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.activity.DetailActivity;
import com.gallafen.mall.common.config.DomainsUtil;
import com.gallafen.mall.common.enums.PageActionType;
import com.gallafen.mall.common.utils.common.CookieUtil;

public class CustomWebViewClient extends BaseWebViewClient{
	/**
	 * Checked together with the URL in `onPageStarted`. When set, the next start of any URL other
	 * than the bundled load_error page hides the view, and the flag is cleared there.
	 */
	private boolean load_timeout = false;
	/**
	 * Lets `doUpdateVisitedHistory` clear the history once per client instance.
	 */
	private boolean mIsFirstClear = true;

	public CustomWebViewClient(Context mContext) {
		super(mContext, LogClient.MODULE_DEFAULT);
	}

	public CustomWebViewClient(Context mContext, PullToRefreshCustomWebView pWebView) {
		super(mContext, pWebView, LogClient.MODULE_DEFAULT);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		LogUtil.d("CustomWebViewClient","onPageStarted url="+url);
		CustomWebView nView = (CustomWebView)view;
		int pageType = nView.getPageType();
		// A URL counts as outside only when all of these hold: it is not on the app's domains, not
		// a local file, not "about:blank", and the page type is neither ad type. Only then is the
		// title fallback applied.
		if(!DomainsUtil.urlIsJymDomain(view.getContext(),url) && !url.startsWith("file:/") && !"about:blank".equals(url)
				&& pageType != PageActionType.ACTION_AD_DOWNLOAD.getTypeCode() && pageType != PageActionType.ACTION_AD.getTypeCode()){
			LogUtil.d("CustomWebViewClient","outWebTitle="+view.getTitle());
			if(nView.getCurrentView() instanceof BaseActivity){
				BaseActivity cActivity = (BaseActivity)nView.getCurrentView();
				if(cActivity != null){
					String oldTitle = cActivity.getCustomActionBar().getTitle();
					LogUtil.d("CustomWebViewClient","oldTitle="+oldTitle);
					// Sets the fixed title only when the bar has none, so a title that is already
					// shown is kept.
					if(TextUtils.isEmpty(oldTitle)){
						cActivity.getCustomActionBar().setTitle("交易猫");
					}
				}
			}
		}else{
			LogUtil.d("CustomWebViewClient","outWebTitle="+view.getTitle());
			if(nView.getCurrentView() instanceof BaseActivity){
				BaseActivity cActivity = (BaseActivity)nView.getCurrentView();
			}
		}

		nView.setCurrentUrl(url);
		LogUtil.d("CustomWebViewClient","start page flag ="+nView.isReload_flag());
		// `&&` binds tighter than `||`. The view is hidden when the reload flag is set, or when
		// `load_timeout` is set and the URL is not the error page. `onPageFinished` shows it
		// again.
		if(nView.isReload_flag() || load_timeout && !"file:///android_asset/load_error.html".equals(url)){
			LogUtil.d("CustomWebViewClient","start page GONE");
			nView.setVisibility(View.GONE);
			load_timeout = false;
		}else{
			LogUtil.d("CustomWebViewClient","start page VISIBLE");
			nView.setVisibility(View.VISIBLE);
		}
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
		super.doUpdateVisitedHistory(view, url, isReload);
		// History is cleared only after the first real page is recorded, so Back cannot return to
		// entries loaded before it.
		if (mContext instanceof DetailActivity && mIsFirstClear && !"about:blank".equals(url)) {
			mIsFirstClear = false;
			view.clearHistory();
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		if (view != null) {
			CustomWebView webview = (CustomWebView)view;
			// The flag is cleared here so the next `onPageStarted` leaves the view visible.
			webview.setReload_flag(false);
			webview.setVisibility(View.VISIBLE);
			//重置标志位
			webview.setOpenType(-1);
		}
		String ssids = CookieUtil.getCookieValueFromWebViewByName(JymApplication.getInstance(), "ssids");
		String session = CookieUtil.getCookieValueFromWebViewByName(JymApplication.getInstance(), "session");
		if (!TextUtils.isEmpty(ssids)) {
			CookieUtil.syncCookieToHttpClient(JymApplication.getInstance(), "ssids", ssids);
		}
		if (!TextUtils.isEmpty(session)) {
			LogUtil.d("syncSeesion to log session");
			String domain = DomainsUtil.getDomain(JymApplication.getInstance(), DomainType.APP);
			// The cookie domain is cut from the first dot of the app host. For example,
			// "m.example.com" gives ".example.com".
			SessionUtil.saveSeesion(session, domain.substring(domain.indexOf("."), domain.length()), 0);
		}
	}
}

/*
 * Adapts a BaseWebView to the pull-to-refresh base, allowing pull-down only at the page top and
 * pull-up only once the scroll reaches the bottom of the scaled content.
 */
package com.gallafen.mall.tortemex.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.gallafen.commonlibrary.widget.pullrefresh.PullToRefreshBase;
import com.gallafen.commonlibrary.web.BaseWebView;

public class PullRefreshWebView extends PullToRefreshBase<BaseWebView> {

	public PullRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean isReadyForPullDown() {
		return mRefreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullUp() {
		// Content height is in page units, so it is scaled to pixels. Example: 1000 at scale 1.5
		// gives 1500; in a 600-pixel view, pull-up is ready from scrollY 900.
		float exactContentHeight = (float) Math.floor(mRefreshableView
				.getContentHeight() * mRefreshableView.getScale());
		return mRefreshableView.getScrollY() >= (exactContentHeight - mRefreshableView
				.getHeight());
	}

	@Override
	protected BaseWebView createRefreshableView(Context context,
			AttributeSet attrs) {
		BaseWebView webView = new BaseWebView(context);
		return webView;
	}

}

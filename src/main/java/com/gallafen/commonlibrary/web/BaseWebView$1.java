/*
 * Context-menu listener bound to one BaseWebView through this$0. Its onCreateContextMenu body is
 * native.
 */
package com.gallafen.commonlibrary.web;

import android.view.ContextMenu;
import android.view.View;

import com.ali.fixHelper;

class BaseWebView$1 implements View.OnCreateContextMenuListener {
	final BaseWebView this$0;

	static {
		fixHelper.fixfunc(new int[]{3487, 1});
	}

	BaseWebView$1(BaseWebView webView) {
		this$0 = webView;
	}

	@Override
	public native void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo);
}

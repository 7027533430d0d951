/*
 * A Weibo SDK authorization callback bound to one ShareManagerImpl, one ShareListener and a
 * Context, all fixed when it is built. The SDK calls onComplete with the result Bundle,
 * onWeiboException on an error, or onCancel, and each of these handlers is declared native.
 */
package com.gallafen.mall.share;

import android.content.Context;
import android.os.Bundle;

import com.ali.fixHelper;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class ShareAuthListener implements WeiboAuthListener {
	final ShareManagerImpl shareManager;

	final ShareListener shareListener;

	final Context applicationContext;

	static {
		fixHelper.fixfunc(new int[]{14143, 14144, 14145});
	}

	/**
	 * Package-private, so only classes in the share package can create it, and the three final
	 * references never change after this.
	 */
	ShareAuthListener(final ShareManagerImpl shareManager, final ShareListener shareListener, final Context applicationContext) {
		this.shareManager = shareManager;
		this.shareListener = shareListener;
		this.applicationContext = applicationContext;
	}

	@Override
	public native void onComplete(final Bundle values);

	@Override
	public native void onWeiboException(final WeiboException exception);

	@Override
	public native void onCancel();

}

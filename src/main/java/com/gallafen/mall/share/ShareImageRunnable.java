/*
 * A Runnable that holds a ShareManagerImpl and an image URL, both fixed at construction, for its
 * native run method to work on when a thread or executor runs it.
 */
package com.gallafen.mall.share;

import com.ali.fixHelper;

class ShareImageRunnable implements Runnable {
	final ShareManagerImpl shareManager;

	final String imageUrl;

	static {
		fixHelper.fixfunc(new int[]{14157, 1});
	}

	ShareImageRunnable(final ShareManagerImpl shareManager, final String imageUrl) {
		this.shareManager = shareManager;
		this.imageUrl = imageUrl;
	}

	@Override
	public native void run() ;
}

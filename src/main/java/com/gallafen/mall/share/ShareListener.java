/*
 * Callbacks reporting how a share attempt ended, each tagged with its type string.
 */
package com.gallafen.mall.share;

public interface ShareListener {
	void onComplete(String type, Object platform);

	void onCancel(String type);

	void onError(String type, int err1, String err2);
}

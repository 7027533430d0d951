/*
 * Hostname verifier created by BaseWebViewClient with a captured host string in val$host. Its
 * verify body is native.
 */
package com.gallafen.commonlibrary.web;

import com.ali.fixHelper;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

class BaseWebViewClient$1 implements HostnameVerifier {
	final BaseWebViewClient this$0;
	final String val$host;

	static {
		fixHelper.fixfunc(new int[]{3214, 1});
	}

	BaseWebViewClient$1(BaseWebViewClient webViewClient, String host) {
		this$0 = webViewClient;
		val$host = host;
	}

	@Override
	public native boolean verify(String hostname, SSLSession session);
}

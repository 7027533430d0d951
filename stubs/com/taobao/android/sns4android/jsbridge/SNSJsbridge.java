/* Stand-in for the maker's SNS sign-in SDK (not served; sign-in services are not rebuilt): the page-side entry of sign-in; holds the listener of a WeChat sign-in that a page started. */
package com.taobao.android.sns4android.jsbridge;

import com.taobao.android.sns4android.SNSSignInListener;

public class SNSJsbridge {
    public static SNSSignInListener mWeixinListener;
}

/* Stand-in for the old Weibo SDK (its API is not served): the app key, redirect url and scope of an app. */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        // Kept by WbSdk only; with no Weibo app nothing reads the settings.
    }
}

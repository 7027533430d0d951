/* Stand-in for the old Weibo SDK (its API is not served): registers the app's auth settings. There is no Weibo
 * app here, so it only keeps them. */
package com.sina.weibo.sdk;

import android.content.Context;
import com.sina.weibo.sdk.auth.AuthInfo;

public final class WbSdk {
    private static volatile AuthInfo authInfo;

    private WbSdk() {
    }

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }
}

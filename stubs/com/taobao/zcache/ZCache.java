/* Stand-in for the ZCache offline web-resource cache (the maker's, not served): the context the cache works in. */
package com.taobao.zcache;

import android.content.Context;

public class ZCache {
    private static volatile Context context;

    public static void setContext(Context appContext) {
        context = appContext == null ? null : appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}

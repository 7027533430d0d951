/*
 * Runnable that holds only a Context and its owning ShareHandler. Its run is native and takes no
 * arguments, so the Context is the only value it carries.
 */
package com.gallafen.mall.jsbridge.nativeapi;

import android.content.Context;

import com.ali.fixHelper;

class ShareHandler$1 implements Runnable {
    final Context val$context;
    final ShareHandler this$0;

    static {
        fixHelper.fixfunc(new int[]{14638, 1});
    }

    ShareHandler$1(ShareHandler sharehandler, Context context)
    {
        this.this$0 = sharehandler;
        this.val$context = context;
    }

    public native void run();
}

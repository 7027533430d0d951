/*
 * Runnable that holds the owning BrowserPic, plus a Context and an args string set at
 * construction. Its run method is declared native.
 */
package com.gallafen.mall.jsbridge.nativeapi;

import android.content.Context;

import com.ali.fixHelper;

class BrowserPic$1 implements Runnable {
    final Context val$context;
    final String val$args;
    final BrowserPic this$0;

    static {
        fixHelper.fixfunc(new int[]{805, 1});
    }

    BrowserPic$1(BrowserPic browserpic, Context context, String s) {
        this.this$0 = browserpic;
        this.val$context = context;
        this.val$args = s;
    }

    public native void run();
}

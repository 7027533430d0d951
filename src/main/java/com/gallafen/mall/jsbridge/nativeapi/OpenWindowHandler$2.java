/*
 * Runnable that holds the raw args string and a Context, along with its owning OpenWindowHandler.
 * Its run is declared native.
 */
package com.gallafen.mall.jsbridge.nativeapi;

import android.content.Context;

import com.ali.fixHelper;

class OpenWindowHandler$2 implements Runnable {
    final String val$args;
    final Context val$context;
    final OpenWindowHandler this$0;

    static {
        fixHelper.fixfunc(new int[]{2419, 1});
    }

    /**
     * Takes args before context, the reverse of the order in OpenWindowHandler$3's constructor.
     */
    OpenWindowHandler$2(OpenWindowHandler openwindowhandler, String s, Context context)
    {
        this.this$0 = openwindowhandler;
        this.val$args = s;
        this.val$context = context;
    }

    public native void run();
}

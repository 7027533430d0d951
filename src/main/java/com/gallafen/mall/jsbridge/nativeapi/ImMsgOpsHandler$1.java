/*
 * Runnable that records, together with its owning ImMsgOpsHandler, an args string, a callback
 * string, a Context and a JSHandlerCallBack. Its run is native. The type token and response
 * callback nested under it reach these values through this$1.
 */
package com.gallafen.mall.jsbridge.nativeapi;

import android.content.Context;

import com.ali.fixHelper;
import com.gallafen.commonlibrary.jsbridge.jsinterface.JSHandlerCallBack;

class ImMsgOpsHandler$1 implements Runnable {
    final String val$args;
    final String val$callBack;
    final Context val$context;
    final JSHandlerCallBack val$jsHandlerCallBack;
    final ImMsgOpsHandler this$0;

    static {
        fixHelper.fixfunc(new int[]{1151, 1});
    }

    /**
     * The first String becomes args and the second becomes callBack. Swapping them at the call
     * site would still compile and quietly mix the two up.
     */
    ImMsgOpsHandler$1(ImMsgOpsHandler immsgopshandler, String s, String s1, Context context, JSHandlerCallBack jshandlercallback)
    {
        this.this$0 = immsgopshandler;
        this.val$args = s;
        this.val$callBack = s1;
        this.val$context = context;
        this.val$jsHandlerCallBack = jshandlercallback;
    }

    public native void run();
}

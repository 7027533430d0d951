/*
 * Runnable that holds the owning LoginHandler, a Context and a redirect URL string set at
 * construction. Its run is declared native.
 */
package com.gallafen.mall.jsbridge.nativeapi;

import android.content.Context;

import com.ali.fixHelper;

class LoginHandler$1 implements Runnable {
    final Context val$context;
    final String val$redirectUrl;
    final LoginHandler this$0;

    static {
        fixHelper.fixfunc(new int[]{11258, 1});
    }

    LoginHandler$1(LoginHandler loginhandler, Context context, String s)
    {
        this.this$0 = loginhandler;
        this.val$context = context;
        this.val$redirectUrl = s;
    }

    public native void run();
}

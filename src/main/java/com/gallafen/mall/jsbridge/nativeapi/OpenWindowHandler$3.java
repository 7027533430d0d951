/*
 * Runnable that holds a Context and an Intent, along with its owning OpenWindowHandler. The Intent
 * is kept by reference, so any change the caller makes to it before run executes is seen by run.
 */
package com.gallafen.mall.jsbridge.nativeapi;

import android.content.Context;
import android.content.Intent;

import com.ali.fixHelper;

class OpenWindowHandler$3 implements Runnable {
    final Context val$context;
    final Intent val$it;
    final OpenWindowHandler this$0;

    static {
        fixHelper.fixfunc(new int[]{2343, 1});
    }

    OpenWindowHandler$3(OpenWindowHandler openwindowhandler, Context context, Intent intent)
    {
        this.this$0 = openwindowhandler;
        this.val$context = context;
        this.val$it = intent;
    }

    public native void run();
}

/*
 * Runnable that holds the raw args string and a Context, along with its owning PushSettingHandler.
 * Its run is native, and PushSettingHandler.access$000 can pass that Context to
 * savePushSettingConfig.
 */
package com.gallafen.mall.jsbridge.nativeapi;

import android.content.Context;

import com.ali.fixHelper;

class PushSettingHandler$1 implements Runnable {
    final String val$args;
    final Context val$context;
    final PushSettingHandler this$0;

    static {
        fixHelper.fixfunc(new int[]{4441, 1});
    }

    PushSettingHandler$1(PushSettingHandler pushsettinghandler, String s, Context context)
    {
        this.this$0 = pushsettinghandler;
        this.val$args = s;
        this.val$context = context;
    }

    public native void run();
}

/*
 * Runnable that keeps a StartUpImHandler, a Context and an Intent together, so that they can be
 * used later by whatever runs it; run is native.
 */
package com.gallafen.mall.jsbridge.nativeapi;

import android.content.Context;
import android.content.Intent;

import com.ali.fixHelper;

class StartUpImTask implements Runnable {
    final StartUpImHandler handler;
    final Context context;
    final Intent intent;

    // registers the native method bodies of this class
    static {
        fixHelper.fixfunc(new int[]{12020, 1});
    }

    /**
     * Assigns the final fields as given, with no null checks.
     */
    StartUpImTask(StartUpImHandler handler, Context context, Intent intent) {
        this.handler = handler;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public native void run() ;
}

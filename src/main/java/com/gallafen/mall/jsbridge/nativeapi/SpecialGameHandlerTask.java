/*
 * Runnable that captures a SpecialGameHandler with an argument string and a Context, so that this
 * work can be handed to anything that executes a Runnable; run itself is native.
 */
package com.gallafen.mall.jsbridge.nativeapi;

import android.content.Context;

import com.ali.fixHelper;

class SpecialGameHandlerTask implements Runnable {
    final SpecialGameHandler handler;
    final String args;
    final Context context;

    // registers the native method bodies of this class
    static {
        fixHelper.fixfunc(new int[]{4677, 1});
    }

    /**
     * Stores the three values in final fields without null checks, so run receives exactly what
     * the caller passed.
     */
    SpecialGameHandlerTask(SpecialGameHandler handler, String args, Context context) {
        this.handler = handler;
        this.args = args;
        this.context = context;
    }

    @Override
    public native void run() ;
}

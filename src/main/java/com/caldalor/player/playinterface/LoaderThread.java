package com.caldalor.player.playinterface;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Loads the play engine off the main thread: the engine, dynamic and native libraries in turn. The
 * handler gets message 0 with the engine's classes, or message 1 with the failure (arg1 its code).
 */
class LoaderThread extends Thread {
    private final Context context;
    private final SWPlayLoader loader;
    private Handler handler;

    LoaderThread(Context context, SWPlayLoader loader) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.loader = loader;
    }

    void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Message message;
        try {
            loader.loadEngineLibs(context);
            loader.loadDynamicLibs(context);
            loader.loadNativeLibs(context);
            message = handler.obtainMessage(0, new Class[]{loader.engineClass, loader.playerClass,
                    loader.queueClass, loader.proxyClass, loader.helperClass});
        } catch (SWPlayException e) {
            message = handler.obtainMessage(1, e.getCode(), 0, e);
        }
        handler.sendMessage(message);
    }
}

/*
 * Bridges SWPlayLoader's load result to the preload callback. A load error passes straight
 * through; on success a new SWPlayer is handed to the callback and then told to play packageName
 * with the loader's app key.
 */
package com.caldalor.player.playinterface;

import android.content.Context;

/**
 * Loads the engine, then starts playing the app package: the preload callback hears of the player
 * or of the failure.
 */
class LoadPlayAppListener implements SWPlayLoader.LoaderCallback {
    private final SWPlayLoader loader;
    private final SWPlayLoader.PreloadPlayCallback callback;
    private final Context context;
    private final String packageName;
    private final String extras;

    LoadPlayAppListener(SWPlayLoader loader, SWPlayLoader.PreloadPlayCallback callback, Context context,
                        String packageName, String extras) {
        this.loader = loader;
        this.callback = callback;
        this.context = context;
        this.packageName = packageName;
        this.extras = extras;
    }

    @Override
    public void onLoadError(int code, String message) {
        callback.onLoadError(code, message);
    }

    @Override
    public void onLoadSuccess() {
        try {
            SWPlayer player = new SWPlayer();
            // The callback gets the player before play starts, so it may hear onLoadSuccess and
            // then onLoadError with code -1 if startPlayApp throws.
            callback.onLoadSuccess(player);
            player.startPlayApp(context, packageName, SWPlayLoader.getAppKey());
        } catch (SWPlayException e) {
            callback.onLoadError(-1, e.getMessage());
        }
    }
}

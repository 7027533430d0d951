/*
 * Bridges SWPlayLoader's load result to the preload callback. Errors pass through; on success a
 * new SWPlayer goes to the callback and then starts playing appCode on the remote phone padCode
 * with the loader's token and app key.
 */
package com.caldalor.player.playinterface;

import android.content.Context;

/**
 * Loads the engine, then starts playing the app on the given remote phone: the preload callback
 * hears of the player or of the failure.
 */
class LoadPlayListener implements SWPlayLoader.LoaderCallback {
    private final SWPlayLoader loader;
    private final SWPlayLoader.PreloadPlayCallback callback;
    private final Context context;
    private final String appCode;
    private final String padCode;

    LoadPlayListener(SWPlayLoader loader, SWPlayLoader.PreloadPlayCallback callback, Context context, String appCode,
                     String padCode) {
        this.loader = loader;
        this.callback = callback;
        this.context = context;
        this.appCode = appCode;
        this.padCode = padCode;
    }

    @Override
    public void onLoadError(int code, String message) {
        callback.onLoadError(code, message);
    }

    @Override
    public void onLoadSuccess() {
        try {
            SWPlayer player = new SWPlayer();
            // Reported before the start, so a start failure (SWPlayException or
            // IllegalArgumentException) follows onLoadSuccess as onLoadError with code -1 and the
            // exception's message.
            callback.onLoadSuccess(player);
            player.startPlayPad(context, padCode, 0, SWPlayLoader.getToken(), appCode, null, null,
                    SWPlayLoader.getAppKey(), null);
        } catch (SWPlayException | IllegalArgumentException e) {
            callback.onLoadError(-1, e.getMessage());
        }
    }
}

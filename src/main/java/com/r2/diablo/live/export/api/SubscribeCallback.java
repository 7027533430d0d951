package com.r2.diablo.live.export.api;

/** Told how subscribing to (or unsubscribing from) a live room ended. */
public interface SubscribeCallback {
    void onSuccess();

    void onFail(String code, String message);
}

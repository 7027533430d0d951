package com.r2.diablo.live.rtcmic.rtc;

/**
 * The result of a mic request: the data, or the server's error code and message.
 */
public interface ResultCallback<T> {
    void onSuccess(T data);

    void onFailure(String errorCode, String errorMsg);
}

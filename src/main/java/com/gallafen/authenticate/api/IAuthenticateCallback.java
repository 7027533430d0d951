package com.gallafen.authenticate.api;

/**
 * Told once when a verification ends: its result code, message and, for the real-name flows, the
 * result data. The face verification reports (code, msg), the real-name flows (code, msg, data).
 */
public interface IAuthenticateCallback {

    default void onFinish(String code, String msg) {
        onFinish(code, msg, null);
    }

    default void onFinish(String code, String msg, String data) {
    }
}

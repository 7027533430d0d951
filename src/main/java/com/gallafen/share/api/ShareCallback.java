package com.gallafen.share.api;

/**
 * The outcome of one share: the platform and a status code (1 = shared).
 */
public interface ShareCallback {
    void onComplete(String platform, int status);
}

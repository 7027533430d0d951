/*
 * Declares a callback that receives the URL and the error when a connection attempt fails.
 */
package com.gallafen.mall.imnative.service;

public interface IMConnectCallback {
    void onConnectFail(String url, Throwable throwable);
}

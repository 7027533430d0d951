package com.r2.diablo.base.cloudmessage;

/** Receives the data the ucc push link delivers on a registered topic. */
public interface UccDataProtocolCallBack {
    void onReceived(String topic, byte[] bytes);
}

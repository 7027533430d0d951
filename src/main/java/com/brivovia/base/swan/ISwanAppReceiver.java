package com.brivovia.base.swan;

import java.util.Map;

/**
 * The app's receiver of push channel events, handed on to the ACCS channel.
 */
public interface ISwanAppReceiver {
    void onBindApp(int errorCode);

    void onUnbindApp(int errorCode);

    void onBindUser(String userId, int errorCode);

    void onUnbindUser(int errorCode);

    Map<String, String> getAllServices();

    String getService(String serviceId);

    void onSendData(String dataId, int errorCode);

    void onData(String dataId, String serviceId, byte[] data);
}

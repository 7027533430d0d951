/* Stand-in for the DingPaaS messaging engine (native SDK, not served): login and connection events of a user. */
package com.alibaba.dingpaas.base;

public interface DPSAuthListener {
    void onConnectionStatusChanged(DPSConnectionStatus status);

    void onGetAuthCodeFailed(int errorCode, String errorMsg);

    void onLocalLogin();

    void onKickout(String message);

    void onDeviceStatus(int type, int deviceType, int status, long time);

    void onMainServerCookieRefresh(String cookie);
}

/* Stand-in for the DingPaaS messaging engine (native SDK, not served): the app's token provider, asked by the engine at each login. */
package com.alibaba.dingpaas.base;

public interface DPSPubAuthTokenCallback {
    void onCallback(String uid, DPSAuthTokenGotCallback callback, DPSAuthTokenExpiredReason reason);
}

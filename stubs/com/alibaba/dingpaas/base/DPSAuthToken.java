/* Stand-in for the DingPaaS messaging engine (native SDK, not served): the token pair handed to the engine at login. */
package com.alibaba.dingpaas.base;

public final class DPSAuthToken {
    public String accessToken;
    public String refreshToken;

    public DPSAuthToken(String accessToken, String refreshToken) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }
}

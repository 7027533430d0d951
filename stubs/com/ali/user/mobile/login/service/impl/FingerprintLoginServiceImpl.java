/* Stand-in for the maker's login SDK (not served): fingerprint login. No account has ever logged in here, so there is no account to show and no token to
 * log in with: the login call answers an error. The on/off switch is kept in memory. */
package com.ali.user.mobile.login.service.impl;

import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.login.LoginUnavailable;
import com.ali.user.mobile.model.LoginParam;

public final class FingerprintLoginServiceImpl {
    private static final FingerprintLoginServiceImpl INSTANCE = new FingerprintLoginServiceImpl();
    private volatile boolean enabled;

    public static FingerprintLoginServiceImpl getInstance() {
        return INSTANCE;
    }

    public String getShowLoginId() {
        return null;
    }

    public void openFingerprintLoginSet() {
        enabled = true;
    }

    public void disableFingerprintLogin() {
        enabled = false;
    }

    public void loginByFingerprintToken(LoginParam param, RpcRequestCallback callback) {
        if (callback != null) {
            callback.onError(LoginUnavailable.response());
        }
    }
}

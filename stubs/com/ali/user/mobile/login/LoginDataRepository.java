/* Stand-in for the maker's login SDK (not served): the login server calls. There is no login server here, so each call answers an error at once. */
package com.ali.user.mobile.login;

import com.ali.user.mobile.callback.RpcRequestCallback;
import com.ali.user.mobile.model.LoginParam;

public final class LoginDataRepository {
    private static final LoginDataRepository INSTANCE = new LoginDataRepository();

    public static LoginDataRepository getInstance() {
        return INSTANCE;
    }

    /** Login with the phone number token of the SIM. */
    public void simLogin(LoginParam param, RpcRequestCallback callback) {
        if (callback != null) {
            callback.onError(LoginUnavailable.response());
        }
    }

    public void login(LoginParam param, RpcRequestCallback callback) {
        if (callback != null) {
            callback.onError(LoginUnavailable.response());
        }
    }
}

/* Stand-in for the remote-business layer's login adapter type (the maker's network SDK, not served): the app's
 * login, which MtopBusiness calls when the gateway answers that the session expired. */
package com.taobao.tao.remotebusiness.login;

import android.os.Bundle;

public interface IRemoteLoginAdapter {
    void setSessionInvalid(Bundle bundle);

    void login(onLoginListener listener, boolean showLoginUI);

    boolean isSessionValid();

    boolean isLogining();

    LoginContext getLoginContext();
}

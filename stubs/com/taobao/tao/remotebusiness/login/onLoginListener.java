/* Stand-in for the remote-business layer's login listener (the maker's network SDK, not served): how a login
 * adapter reports the login that MtopBusiness asked for after an expired session. */
package com.taobao.tao.remotebusiness.login;

public interface onLoginListener {
    void onLoginSuccess();

    void onLoginFail();
}

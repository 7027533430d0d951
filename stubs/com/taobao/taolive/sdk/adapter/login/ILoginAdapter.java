/* Stand-in for the live SDK (taolive, not served): login state of the host app. */
package com.taobao.taolive.sdk.adapter.login;

public interface ILoginAdapter {
    String getUserId();

    String getNick();
}

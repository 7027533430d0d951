/* Stand-in for the remote-business layer's RemoteLogin (the maker's network SDK, not served): the login adapter of
 * each mtop instance. */
package com.taobao.tao.remotebusiness.login;

import mtopsdk.mtop.intf.Mtop;

import java.util.HashMap;
import java.util.Map;

public class RemoteLogin {
    private static final Map<String, IRemoteLoginAdapter> ADAPTERS = new HashMap<>();

    public static synchronized void setLoginImpl(Mtop mtop, IRemoteLoginAdapter adapter) {
        ADAPTERS.put(mtop.getInstanceId(), adapter);
    }

    public static synchronized IRemoteLoginAdapter getLoginImpl(Mtop mtop) {
        return ADAPTERS.get(mtop.getInstanceId());
    }
}

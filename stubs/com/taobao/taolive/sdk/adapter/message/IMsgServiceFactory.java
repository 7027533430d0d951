/* Stand-in for the live SDK (taolive, not served): factory of the host app's message service. */
package com.taobao.taolive.sdk.adapter.message;

public interface IMsgServiceFactory {
    ITLiveMsgService constructor();
}

/* Stand-in for the live SDK (taolive, not served): state of the push channel; connected is null while unknown. */
package com.taobao.taolive.sdk.adapter.message;

public interface IAccsStateListener {
    void OnAccsStateListener(Boolean connected, int errorCode, String errorDetail);
}

/* Stand-in for the live SDK (taolive, not served): status changes of the live room engine. */
package com.taobao.taolive.sdk.core.interfaces;

public interface IVideoStatusChangeListener {
    void onStatusChange(int status, Object data);
}

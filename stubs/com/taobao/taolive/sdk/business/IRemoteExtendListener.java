/* Stand-in for the live SDK (taolive, not served): hears when a room detail answer starts to be parsed. */
package com.taobao.taolive.sdk.business;

public interface IRemoteExtendListener {
    void dataParseBegin(long timeStampInMs);
}

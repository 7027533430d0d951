/* Stand-in for the live SDK (taolive, not served): server time source of the host app. */
package com.taobao.taolive.sdk.utils;

public interface ITimestampSynchronizer {
    long getServerTime();
}

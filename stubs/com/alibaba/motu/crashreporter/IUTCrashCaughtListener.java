/* Stand-in for the maker's crash reporter SDK (not served): adds the app's own data to a caught crash. */
package com.alibaba.motu.crashreporter;

import java.util.Map;

public interface IUTCrashCaughtListener {
    Map<String, Object> onCrashCaught(Thread thread, Throwable throwable);
}

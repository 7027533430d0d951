/* Stand-in for the maker's UT analytics SDK (not served): a listener that adds data to a caught crash. */
package com.ut.mini.crashhandler;

import java.util.Map;

public interface IUTCrashCaughtListner {
    Map<String, String> onCrashCaught(Thread thread, Throwable throwable);
}

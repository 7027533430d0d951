/* Stand-in for the maker's UT analytics SDK (not served): the listener side of its log sending. */
package com.ut.mini.core;

import java.util.Map;

public class UTMCSendLogDelegate {
    public interface ISendLogListener {
        void onLogArrived(Map<String, String> logProperties);
    }
}

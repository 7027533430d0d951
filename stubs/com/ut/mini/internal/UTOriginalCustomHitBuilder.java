/* Stand-in for the maker's UT analytics SDK (not served): a custom event (page, event id, three arguments and
 * extra properties) for UTTracker.send. */
package com.ut.mini.internal;

import com.ut.mini.UTHitBuilders;
import java.util.Map;

public class UTOriginalCustomHitBuilder extends UTHitBuilders.UTHitBuilder {
    public UTOriginalCustomHitBuilder(String page, int eventId, String arg1, String arg2, String arg3,
                                      Map<String, String> args) {
        if (args != null) {
            properties.putAll(args);
        }
        put("PAGE", page);
        properties.put("EVENTID", String.valueOf(eventId));
        put("ARG1", arg1);
        put("ARG2", arg2);
        put("ARG3", arg3);
    }

    private void put(String key, String value) {
        if (value != null) {
            properties.put(key, value);
        }
    }
}

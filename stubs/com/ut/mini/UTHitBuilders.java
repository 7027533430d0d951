/* Stand-in for the maker's UT analytics SDK (not served): builders of the events handed to UTTracker.send. */
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class UTHitBuilders {
    public static class UTHitBuilder {
        protected final Map<String, String> properties = new HashMap<>();

        public Map<String, String> build() {
            return new HashMap<>(properties);
        }
    }
}

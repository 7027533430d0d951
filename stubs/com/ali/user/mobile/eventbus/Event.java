/* Stand-in for the maker's login SDK (not served): an event of the SDK's own event bus. */
package com.ali.user.mobile.eventbus;

import java.util.Map;

public class Event {
    public final String name;
    public final Map<String, Object> params;

    public Event(String name, Map<String, Object> params) {
        this.name = name;
        this.params = params;
    }
}

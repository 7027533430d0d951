/* Stand-in for the page engine's event tracker (not served): an event goes to the analytics stand-in's default
 * tracker as one hit (page, event id, args and the flat key/value pairs). */
package common.powerpage.arch.core.service.support;

import com.ut.mini.UTAnalytics;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void commitEvent(String page, String eventId, String arg1, String arg2, String arg3, String[] kvs) {
        Map<String, String> hit = new HashMap<>();
        hit.put("_field_page", page);
        hit.put("_field_event_id", eventId);
        hit.put("_field_arg1", arg1);
        hit.put("_field_arg2", arg2);
        hit.put("_field_arg3", arg3);
        if (kvs != null) {
            for (int i = 0; i + 1 < kvs.length; i += 2) {
                hit.put(kvs[i], kvs[i + 1]);
            }
        }
        UTAnalytics.getInstance().getDefaultTracker().send(hit);
    }
}

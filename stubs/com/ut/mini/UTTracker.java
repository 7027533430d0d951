/* Stand-in for the maker's UT analytics SDK (not served): the tracker. There is no upload server here: events
 * and page views are written to the log; page names and properties are kept in memory by page object. */
package com.ut.mini;

import android.util.Log;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class UTTracker {
    private static final String TAG = "UTTracker";
    private final Map<Object, String> pageNames = new WeakHashMap<>();
    private final Map<Object, Map<String, String>> pageProperties = new WeakHashMap<>();
    private final Map<Object, Boolean> skippedPages = new WeakHashMap<>();

    public synchronized void send(Map<String, String> event) {
        if (event == null) {
            return;
        }
        Log.d(TAG, "send " + event);
    }

    public synchronized void updatePageName(Object page, String pageName) {
        if (page != null) {
            pageNames.put(page, pageName);
        }
    }

    public synchronized void pageAppear(Object page, String pageName) {
        if (page == null || Boolean.TRUE.equals(skippedPages.get(page))) {
            return;
        }
        if (pageName != null) {
            pageNames.put(page, pageName);
        }
        Map<String, String> event = new HashMap<>();
        event.put("PAGE", pageNames.get(page));
        event.put("EVENTID", "pageAppear");
        send(event);
    }

    public synchronized void pageDisAppear(Object page) {
        if (page == null || Boolean.TRUE.equals(skippedPages.remove(page))) {
            return;
        }
        Map<String, String> event = new HashMap<>();
        Map<String, String> properties = pageProperties.get(page);
        if (properties != null) {
            event.putAll(properties);
        }
        event.put("PAGE", pageNames.get(page));
        event.put("EVENTID", "2001");
        send(event);
    }

    public synchronized void skipPage(Object page) {
        if (page != null) {
            skippedPages.put(page, Boolean.TRUE);
        }
    }

    public synchronized void updatePageProperties(Object page, Map<String, String> properties) {
        if (page == null || properties == null) {
            return;
        }
        Map<String, String> current = pageProperties.get(page);
        if (current == null) {
            current = new HashMap<>();
            pageProperties.put(page, current);
        }
        current.putAll(properties);
    }

    public synchronized String getPageSpmUrl(Object page) {
        Map<String, String> properties = page == null ? null : pageProperties.get(page);
        return properties == null ? null : properties.get("spm-url");
    }
}

/* Stand-in for the live interaction SDK (alilive, not served): opens a room's interaction components (H5 layers) by name.
 * The SDK renders them from the room's component list; this stand-in has no renderer and knows no components. */
package com.taobao.alilive.interactive.mediaplatform.container;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AnalyticsTracker {
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    /** The room's component of that front-end name; none without the SDK. */
    public TBLiveInteractiveComponent findComponent(String fedName) {
        return null;
    }

    /** Opens the component layer {@code name} with the given parameters. */
    public void open(String name, Map<String, ?> params) {
        Log.i("AnalyticsTracker", "open component " + name + " " + params);
    }

    public void open(Context context, String name) {
        open(name, null);
    }
}

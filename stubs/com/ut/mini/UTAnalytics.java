/* Stand-in for the maker's UT analytics SDK (not served): holds the app's UT settings and one default tracker
 * that logs events (see UTTracker); nothing is uploaded. */
package com.ut.mini;

import android.content.Context;

public class UTAnalytics {
    private static final UTAnalytics INSTANCE = new UTAnalytics();

    private final UTTracker defaultTracker = new UTTracker();
    private IUTApplication application;

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public synchronized void setAppApplicationInstance(Context context, IUTApplication application) {
        this.application = application;
    }

    public void turnOffAutoPageTrack() {
        // Pages are only tracked through the tracker's own calls here, so there is no automatic tracking to stop.
    }

    public UTTracker getDefaultTracker() {
        return defaultTracker;
    }
}

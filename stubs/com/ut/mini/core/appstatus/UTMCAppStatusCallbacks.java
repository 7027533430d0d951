/* Stand-in for the maker's UT analytics SDK (not served): activity callbacks plus app switches between
 * foreground and background, as the SDK's own classes in this tree implement them. */
package com.ut.mini.core.appstatus;

import android.app.Application;

public interface UTMCAppStatusCallbacks extends Application.ActivityLifecycleCallbacks {
    void onSwitchBackground();

    void onSwitchForeground();
}

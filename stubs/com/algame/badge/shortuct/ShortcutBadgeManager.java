/* Stand-in for the launcher icon badge library (not served under this name): a count on the app
 * icon is the launcher's own feature of a device, and there is no launcher here, so setting the
 * count changes nothing. */
package com.algame.badge.shortuct;

import android.content.Context;

public class ShortcutBadgeManager {
    private static final ShortcutBadgeManager INSTANCE = new ShortcutBadgeManager();

    public static ShortcutBadgeManager getInstance() {
        return INSTANCE;
    }

    /** Sets the count shown on the app icon (0 removes it). */
    public void setBadgeCount(Context context, int count) {
    }
}

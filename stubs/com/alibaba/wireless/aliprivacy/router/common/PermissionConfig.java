/* Stand-in for the privacy-settings router library (the maker's, not served): the settings-page intent configured for this device; none is configured here, so the engine falls back
 * to the app-details page and then the system settings. */
package com.alibaba.wireless.aliprivacy.router.common;

import android.content.Intent;

public class PermissionConfig {
    private static final PermissionConfig INSTANCE = new PermissionConfig();

    public static PermissionConfig getInstance() {
        return INSTANCE;
    }

    public Intent getConfigIntent() {
        return null;
    }
}

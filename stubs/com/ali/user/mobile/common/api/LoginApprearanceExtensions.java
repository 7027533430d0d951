/* Stand-in for the maker's login SDK (not served): how the SDK's screens look. */
package com.ali.user.mobile.common.api;

public class LoginApprearanceExtensions {
    private final boolean needToolbar = true;

    public boolean isNeedToolbar() {
        return needToolbar;
    }
}

/* Stand-in for the maker's login SDK (not served): the looks the app set for the SDK's screens (none here, so the defaults). */
package com.ali.user.mobile.common.api;

public final class AliUserLogin {
    public static LoginApprearanceExtensions mAppreanceExtentions;

    private AliUserLogin() {
    }
}

/* Stand-in for the maker's login SDK (not served): adds where a login started to its tracking properties (nothing is known here, as no login starts). */
package com.ali.user.mobile.login.service.impl;

import java.util.Properties;

public final class UserLoginServiceImpl {
    private UserLoginServiceImpl() {
    }

    public static void addFrom(Properties properties) {
        // No login entrance is recorded here, so there is no source to add.
    }
}

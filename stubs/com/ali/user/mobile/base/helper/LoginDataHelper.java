/* Stand-in for the maker's login SDK (not served): stores the session of a successful login. No login succeeds here (there is no login server), so there
 * is never a session to store. */
package com.ali.user.mobile.base.helper;

import com.ali.user.mobile.model.LoginParam;
import com.ali.user.mobile.rpc.login.model.LoginReturnData;
import java.util.Map;

public final class LoginDataHelper {
    private LoginDataHelper() {
    }

    public static void processLoginReturnData(boolean toast, LoginReturnData data, LoginParam param, String source,
                                              Map<String, String> args) {
        // Nothing to store: see above.
    }
}

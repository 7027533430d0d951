/* Stand-in for the maker's login SDK (not served): the callback of an account binding or OAuth login. */
package com.ali.user.open.ucc;

import java.util.Map;

public interface UccCallback {
    void onSuccess(String site, Map result);

    void onFail(String site, int code, String message);
}

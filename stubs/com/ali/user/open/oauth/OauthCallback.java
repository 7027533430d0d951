/* Stand-in for the maker's login SDK (not served): the callback of an OAuth authorisation. */
package com.ali.user.open.oauth;

import java.util.Map;

public interface OauthCallback {
    void onSuccess(String platform, Map result);

    void onFail(String platform, int code, String message);
}

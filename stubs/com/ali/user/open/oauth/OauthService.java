/* Stand-in for the maker's login SDK (not served): authorisation at an OAuth platform (DingTalk, Honor). */
package com.ali.user.open.oauth;

import android.app.Activity;
import java.util.Map;

public interface OauthService {
    void oauth(Activity activity, String platform, Map<String, String> params, OauthCallback callback);
}

/* Stand-in for the maker's login SDK (not served): the app's credentials by OAuth platform. */
package com.ali.user.open.oauth;

import java.util.HashMap;
import java.util.Map;

public final class OauthPlatformConfig {
    private static final Map<String, AppCredential> CONFIGS = new HashMap<>();

    private OauthPlatformConfig() {
    }

    public static synchronized void setOauthConfig(String platform, AppCredential credential) {
        CONFIGS.put(platform, credential);
    }
}

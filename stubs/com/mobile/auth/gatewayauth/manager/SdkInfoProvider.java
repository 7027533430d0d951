/* Stand-in for the maker's one-key login (carrier gateway number auth) SDK (not served; a plain stand-in): hands out the config cache. */
package com.mobile.auth.gatewayauth.manager;

import com.mobile.auth.ConfigCache;

public class SdkInfoProvider {
    private final ConfigCache configCache = new ConfigCache();

    public ConfigCache getConfigCache() {
        return configCache;
    }
}

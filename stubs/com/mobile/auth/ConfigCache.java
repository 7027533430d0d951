/* Stand-in for the maker's one-key login (carrier gateway number auth) SDK (not served; a plain stand-in): the config rule in memory. */
package com.mobile.auth;

import com.mobile.auth.gatewayauth.model.ConfigRule;

public class ConfigCache {
    private volatile ConfigRule rule;

    public void save(ConfigRule rule) {
        this.rule = rule;
    }
}

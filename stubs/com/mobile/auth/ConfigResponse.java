/* Stand-in for the maker's one-key login (carrier gateway number auth) SDK (not served; a plain stand-in): the answer of a config
 * request: the rule, or null when there is none. */
package com.mobile.auth;

import com.mobile.auth.gatewayauth.model.ConfigRule;
import com.nirvana.tools.requestqueue.Response;

public class ConfigResponse extends Response {
    private final ConfigRule rule;

    public ConfigResponse(ConfigRule rule) {
        this.rule = rule;
    }

    public ConfigRule getRule() {
        return rule;
    }
}

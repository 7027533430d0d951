/* Stand-in for the live SDK (taolive, not served): A/B test switches of the host app. */
package com.taobao.taolive.sdk.abtest;

import java.util.Map;

public interface IABTestAdapter {
    String activate(String component, String module, String key, String defaultValue);

    void activateServer(String key, Object context);

    void activateServer(String key, Map<String, Object> args, Object context);
}

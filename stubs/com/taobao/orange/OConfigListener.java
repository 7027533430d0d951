/* Stand-in for the Orange remote-configuration SDK (not served): told when a namespace's configuration changes. */
package com.taobao.orange;

import java.util.Map;

public interface OConfigListener {
    void onConfigUpdate(String namespace, Map<String, String> args);
}

/* Stand-in for the maker's APM (performance monitoring) SDK (not served; a no-op): the monitor's initializer; with no
 * monitoring service there is nothing to start. */
package com.taobao.monitor.adapter;

import android.app.Application;

import java.util.HashMap;

public class SimpleApmInitiator {
    public void init(Application application, HashMap<String, Object> params) {
    }
}

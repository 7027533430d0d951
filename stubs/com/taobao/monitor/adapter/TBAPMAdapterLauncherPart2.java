/* Stand-in for the maker's APM (performance monitoring) SDK (not served; a no-op): the second start-up step of the
 * monitor; with no monitoring service there is nothing to start. */
package com.taobao.monitor.adapter;

import android.app.Application;

import java.util.Map;

public class TBAPMAdapterLauncherPart2 {
    public void init(Application application, Map<String, Object> params) {
    }
}

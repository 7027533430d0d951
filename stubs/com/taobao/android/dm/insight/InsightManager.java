/* Stand-in for the maker's DM insight (developer diagnostics) SDK (not served; a plain stand-in): the context it
 * reads its preferences with (the running application) and its record of the effective orange configuration,
 * which is empty here because the orange stand-in fetches no remote configuration. */
package com.taobao.android.dm.insight;

import android.content.Context;

public class InsightManager {
    private static final InsightManager INSTANCE = new InsightManager();

    public final OrangeInfo orangeConfig = new OrangeInfo();

    public static InsightManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public static class OrangeInfo {
        /** The effective orange namespaces and versions as JSON. */
        public String getInfo() {
            return "{}";
        }
    }
}

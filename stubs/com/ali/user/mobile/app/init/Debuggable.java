/* Stand-in for the maker's login SDK (not served): whether the app is a debuggable build. */
package com.ali.user.mobile.app.init;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import com.ali.user.mobile.app.dataprovider.DataProviderFactory;

public final class Debuggable {
    private Debuggable() {
    }

    public static boolean isDebug() {
        Context context = DataProviderFactory.getApplicationContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}

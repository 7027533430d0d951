/* Stand-in for the maker's login SDK (not served): the application context and app settings. Nothing in the app hands the SDK a context, so it is read
 * from the running application (ActivityThread); the language is the device's. */
package com.ali.user.mobile.app.dataprovider;

import android.content.Context;
import java.util.Locale;

public final class DataProviderFactory {
    private static final IDataProvider DEFAULT_PROVIDER = new IDataProvider() {
        @Override
        public Locale getCurrentLanguage() {
            return Locale.getDefault();
        }
    };

    private DataProviderFactory() {
    }

    public static IDataProvider getDataProvider() {
        return DEFAULT_PROVIDER;
    }

    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}

/* Stand-in for the maker's login SDK (not served): the app settings the SDK reads. */
package com.ali.user.mobile.app.dataprovider;

import java.util.Locale;

public interface IDataProvider {
    Locale getCurrentLanguage();
}

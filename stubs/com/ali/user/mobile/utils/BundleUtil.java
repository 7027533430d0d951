/* Stand-in for the maker's login SDK (not served): a URL query (a=1&b=2) read into a Bundle of strings, names and values URL-decoded. */
package com.ali.user.mobile.utils;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public final class BundleUtil {
    private BundleUtil() {
    }

    public static Bundle serialBundle(String query) {
        if (TextUtils.isEmpty(query)) {
            return null;
        }
        Bundle bundle = new Bundle();
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = Uri.decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : Uri.decode(pair.substring(eq + 1));
            bundle.putString(name, value);
        }
        return bundle;
    }
}

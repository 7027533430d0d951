/* Stand-in for the maker's login SDK (not served): binding a site account (Taobao) and logging in through it. */
package com.ali.user.open.ucc;

import android.app.Activity;
import java.util.Map;

public interface UccService {
    void setUccDataProvider(UccDataProvider provider);

    void bind(Activity activity, String site, UccCallback callback);

    void uccOAuthLogin(Activity activity, String site, Map<String, String> params, UccCallback callback);
}

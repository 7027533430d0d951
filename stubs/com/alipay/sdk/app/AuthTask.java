/* Stand-in for the Alipay authorisation SDK (the maker's, not served). There is no Alipay here, so every
 * authorisation fails: it answers resultStatus={4000} in the SDK's text form, with no auth code. */
package com.alipay.sdk.app;

import android.app.Activity;

public class AuthTask {
    public AuthTask(Activity activity) {
        // Nothing is shown: there is no Alipay page to open from this activity.
    }

    public synchronized String auth(String authInfo, boolean showLoading) {
        return "resultStatus={4000};memo={Alipay is not available};result={}";
    }
}

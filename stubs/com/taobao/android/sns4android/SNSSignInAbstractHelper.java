/* Stand-in for the maker's SNS sign-in SDK (not served; sign-in services are not rebuilt): the base of one platform's sign-in helper; a helper overrides the steps its platform has and reports to its
 * listener. */
package com.taobao.android.sns4android;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public abstract class SNSSignInAbstractHelper {
    /** Told how this helper's sign-in ended. */
    public SNSSignInListener snsSignInListener;

    public void signIn(Activity activity) {
    }

    public void signIn(Fragment fragment) {
    }

    public void signOut(Activity activity) {
    }

    public void signOut(Fragment fragment) {
    }

    public void auth(Activity activity, SNSSignInListener listener) {
    }

    public void setBindMode(boolean bindMode) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Reports a sign-in result ("T"/"F") to analytics, which is not present here. */
    protected void resultUT(String page, String result) {
    }
}

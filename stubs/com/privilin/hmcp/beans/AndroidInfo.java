/* Stand-in for the cloud-play SDK (hmcp, not served): device info of the caller. */
package com.privilin.hmcp.beans;

import android.content.Context;
import android.provider.Settings;

public class AndroidInfo {
    public String androidId;

    public AndroidInfo(Context context) {
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

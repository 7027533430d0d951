/* Stand-in for the maker's one-key login (carrier gateway number auth) SDK (not served; a plain stand-in): the request for the gateway's
 * config rule. */
package com.mobile.auth;

import android.content.Context;
import com.mobile.auth.gatewayauth.manager.VendorSdkInfoManager;

public class ConfigRequest {
    public final Context context;

    public ConfigRequest(Context context, VendorSdkInfoManager sdkInfo, ConfigCache cache) {
        this.context = context;
    }
}

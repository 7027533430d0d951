/* Stand-in for the OAID SDK (the maker's, not served): finds the vendor's OAID service on the device. The vendor
 * services it talks to are not present, so there is none (null). */
package com.alibaba.openid.device;

import android.content.Context;

import com.alibaba.openid.IDeviceIdSupplier;

public class DeviceIdSupplier {
    public static IDeviceIdSupplier getDeviceIdSupplier(Context context) {
        return null;
    }
}

/* Stand-in for the OAID SDK (the maker's, not served): the device's OAID from its vendor service, or null when
 * the device has none (see DeviceIdSupplier). */
package com.alibaba.openid;

import android.content.Context;

import com.alibaba.openid.device.DeviceIdSupplier;

public class OpenDeviceId {
    public static String getOAID(Context context) {
        IDeviceIdSupplier supplier = DeviceIdSupplier.getDeviceIdSupplier(context);
        return supplier == null ? null : supplier.getOAID();
    }
}

/*
 * Returns an OAID from DeviceIdSdk, or null for a null context or an unsupported device.
 */
package oaid.provider;

import android.content.Context;

import vendor.deviceid.client.sdk.DeviceIdSdk;
import oaid.api.OaidSource;
import oaid.log.OaidLog;

public class VendorOaidProvider implements OaidSource {
    public boolean initialized = false;
    @Override
    public String getOaid(Context context) {
        if (context == null){
            return null;
        }
        if (!initialized){
            // Init runs once per instance, but support is checked again on every call, so a later
            // call may succeed after an earlier one returned null.
            DeviceIdSdk.init(context);
            initialized = true;
        }
        boolean supported = DeviceIdSdk.isSupported();
        OaidLog.log("getOAID","isSupported",supported);
        if (!supported){
            return null;
        }
        return DeviceIdSdk.getOaid(context);
    }
}

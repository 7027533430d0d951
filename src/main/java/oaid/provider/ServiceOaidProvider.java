/*
 * Returns an OAID from ServiceIdSdk, or null for a null context or when the SDK reports no
 * support; the support check itself takes no context.
 */
package oaid.provider;

import android.content.Context;

import vendor.serviceid.sdk.ServiceIdSdk;
import oaid.api.OaidSource;
import oaid.log.OaidLog;

public class ServiceOaidProvider implements OaidSource {

    @Override
    public String getOaid(Context context) {
        if (context == null){
            return null;
        }
        boolean supported = ServiceIdSdk.isSupported();
        OaidLog.log("getOAID","isSupported",supported);
        if (!supported){
            return null;
        }
        return ServiceIdSdk.getOaid(context);

    }
}

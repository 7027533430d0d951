/*
 * Returns an OAID from MsaSdk after a one-time init, or null for a null context, an unsupported
 * device or an unavailable SDK.
 */
package oaid.provider;

import android.content.Context;

import vendor.msa.sdk.MsaSdk;
import oaid.api.OaidSource;
import oaid.log.OaidLog;

public class MsaOaidProvider implements OaidSource {
    public MsaSdk msaSdk;
    public boolean initialized = false;
    public boolean supported = false;

    @Override
    public String getOaid(Context context) {
        if (context == null){
            return null;
        }
        if (!initialized){
            msaSdk = new MsaSdk();
            // Only a return code of 1 counts as supported, and the result is kept, so an
            // unsupported result is never retried on this instance.
            supported = msaSdk.init(context,null) == 1;
            initialized = true;
        }
        OaidLog.log("getOAID","isSupported",supported);
        if (!supported){
            return null;
        }
        return msaSdk.isAvailable() ? msaSdk.getOaid() : null;
    }
}

/*
 * Returns the OAID from IdSupportSdk, or null when the context is null or the SDK reports the
 * device as unsupported; support is checked and logged again on every call.
 */
package oaid.provider;

import android.content.Context;

import vendor.idsupport.sdk.IdSupportSdk;
import oaid.api.OaidSource;
import oaid.log.OaidLog;

public class IdSupportOaidProvider implements OaidSource {

    @Override
    public String getOaid(Context context) {
        if (context == null){
            return null;
        }
        boolean supported = IdSupportSdk.isSupported(context);
        OaidLog.log("getOAID","isSupported",supported);
        if (!supported){
            return null;
        }
        return IdSupportSdk.getOaid(context);
    }
}

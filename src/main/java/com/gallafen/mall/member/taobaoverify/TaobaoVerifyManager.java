/*
 * Reads the "asfkey" extra value from the security guard SDK's static data store for the given
 * context. It returns that value, or null when the manager, the data store or the value is
 * missing. A thrown SecException is logged with its error code and also yields null.
 */
package com.gallafen.mall.member.taobaoverify;

import android.content.Context;
import android.util.Log;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;

public class TaobaoVerifyManager {

    public static String getAsfkey(Context context) {
        try {
            SecurityGuardManager smgr = SecurityGuardManager.getInstance(context);
            if (smgr != null) {
                IStaticDataStoreComponent compDatastore = smgr.getStaticDataStoreComp();
                if (compDatastore != null) {
                    // A null result here is not returned directly; it falls through to the final
                    // return null.
                    String asfKey = compDatastore.getExtraData("asfkey", null);
                    if (asfKey != null){
                        Log.d("TaobaoVerifyManager", "No-captcah get the asfkey: " + asfKey);
                        return asfKey;
                    }
                }
            }
        } catch (SecException e) {
            Log.d("TaobaoVerifyManager", "No-captcha get asfkey failed and error code is " + e.getErrorCode());
        }
        return null;
    }

}

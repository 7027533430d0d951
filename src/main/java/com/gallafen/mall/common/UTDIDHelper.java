/*
 * Returns the device UTDID from UTDevice for the application instance, with calls synchronized.
 */
package com.gallafen.mall.common;

import com.gallafen.mall.JymApplication;
import com.ta.utdid2.device.UTDevice;

public class UTDIDHelper {

    /**
     * 获取设备 UTDID
     *
     * @return utdid
     */
    public synchronized static String getUTDID() {
        return UTDevice.getUtdid(JymApplication.getInstance());
    }
}

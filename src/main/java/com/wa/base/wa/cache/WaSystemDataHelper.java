package com.wa.base.wa.cache;

import com.wa.base.wa.WaEntry;

/**
 * Keeps the host's provider of system data (device, app and network fields of every record).
 */
public class WaSystemDataHelper {
    private static volatile WaEntry.WaSystemDataProvider sWaSystemDataImpl;

    public static void setWaSystemDataImpl(WaEntry.WaSystemDataProvider waSystemDataImpl) {
        sWaSystemDataImpl = waSystemDataImpl;
    }

    public static WaEntry.WaSystemDataProvider getWaSystemDataImpl() {
        return sWaSystemDataImpl;
    }
}

/* Stand-in for the live SDK (taolive, not served): the SDK runtime; it hands out the room detail provider. */
package com.taobao.taolive.sdk.core;

import com.taobao.taolive.sdk.core.impl.TBLiveDataProvider;
import com.taobao.taolive.sdk.core.interfaces.ILiveDataProvider;

public class TBLiveRuntime {
    public static final TBLiveRuntime INSTANCE = new TBLiveRuntime();

    public static TBLiveRuntime getInstance() {
        return INSTANCE;
    }

    /** Starting the SDK (app, device id, app key, message channels by id): no live server here, so nothing to set up. */
    public static void init(android.app.Application application, String utdid, String appKey,
            java.util.Map<Integer, String> channels, Object extra) {
    }

    /** Connects the SDK's channels: none here. */
    public static void start() {
    }

    public ILiveDataProvider getLiveDataProvider() {
        return new TBLiveDataProvider();
    }
}

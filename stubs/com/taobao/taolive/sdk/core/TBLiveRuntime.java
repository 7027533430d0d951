/* Stand-in for the live SDK (taolive, not served): the SDK runtime; it hands out the room detail provider. */
package com.taobao.taolive.sdk.core;

import com.taobao.taolive.sdk.core.impl.TBLiveDataProvider;
import com.taobao.taolive.sdk.core.interfaces.ILiveDataProvider;

public class TBLiveRuntime {
    public static final TBLiveRuntime INSTANCE = new TBLiveRuntime();

    public static TBLiveRuntime getInstance() {
        return INSTANCE;
    }

    public ILiveDataProvider getLiveDataProvider() {
        return new TBLiveDataProvider();
    }
}

/*
 * Supplies system data and head and body operation strategies to the Wa library for a
 * WaApplicationImpl; every method is native, so the Java side only keeps the outer instance.
 */
package com.gallafen.commonlibrary.log;

import com.ali.fixHelper;
import com.wa.base.wa.WaEntry;

import java.util.HashMap;

class WaApplicationImpl$1 extends WaEntry.WaSystemDataProvider {
    final WaApplicationImpl this$0;

    static {
        fixHelper.fixfunc(new int[]{8030, 8031, 8032});
    }

    WaApplicationImpl$1(WaApplicationImpl outer) {
        super();
        this.this$0 = outer;
    }

    @Override
    public native String getData(String key);

    @Override
    public native void initHeadOperationsStrategy(HashMap<String, Integer> strategy);

    @Override
    public native void initBodyOperationsStrategy(HashMap<String, Integer> strategy);
}

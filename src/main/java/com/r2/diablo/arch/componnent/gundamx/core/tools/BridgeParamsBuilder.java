package com.r2.diablo.arch.componnent.gundamx.core.tools;

import java.util.ArrayList;

/** A {@link BundleBuilder} under the name its callers use; its puts return BridgeParamsBuilder so chains keep the type. */
public class BridgeParamsBuilder extends BundleBuilder {

    @Override
    public BridgeParamsBuilder putInt(String key, int value) {
        super.putInt(key, value);
        return this;
    }

    @Override
    public BridgeParamsBuilder putString(String key, String value) {
        super.putString(key, value);
        return this;
    }

    @Override
    public BridgeParamsBuilder putStringArrayList(String key, ArrayList<String> value) {
        super.putStringArrayList(key, value);
        return this;
    }

    @Override
    public BridgeParamsBuilder put(String key, Object value) {
        super.put(key, value);
        return this;
    }
}

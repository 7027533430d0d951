package com.taobao.taolive.sdk.adapter.functionswitch;

import java.util.HashMap;
import java.util.Map;

/**
 * Used by TLiveAdapter until the host app sets its own switch.
 */
public class AliLiveDefaultFunctionSwitch implements IAliLiveFunctionSwitch {
    public Map<String,Boolean> map = new HashMap<>();

    @Override
    public Map<String, Boolean> getFunctionMap() {
        // Each read puts this entry back to false, overwriting any value stored under it.
        map.put("isTBLiveAPP",false);
        return map;
    }
}

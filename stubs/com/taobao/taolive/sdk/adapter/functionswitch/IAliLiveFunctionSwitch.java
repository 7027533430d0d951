/* Stand-in for the live SDK (taolive, not served): feature switches of the host app. */
package com.taobao.taolive.sdk.adapter.functionswitch;

import java.util.Map;

public interface IAliLiveFunctionSwitch {
    Map<String, Boolean> getFunctionMap();
}

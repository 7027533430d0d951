/* Stand-in for the real-person verification SDK (the maker's, not served): its JS-bridge plugin "RP". With no
 * verification service it offers no actions, so the bridge answers every call with HY_NO_HANDLER. */
package com.alibaba.security.realidentity.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

public class RP extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        return false;
    }
}

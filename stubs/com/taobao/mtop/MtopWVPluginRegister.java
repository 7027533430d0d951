/* Stand-in for the mtop SDK's web-page bridge registration (the maker's network SDK, not served): registers the
 * JS-bridge plugin "MtopWVPlugin", through which a web page sends mtop requests (see MtopWVPlugin). */
package com.taobao.mtop;

import android.taobao.windvane.jsbridge.WVPluginManager;

public class MtopWVPluginRegister {
    public static void register() {
        WVPluginManager.registerPlugin(MtopWVPlugin.NAME, MtopWVPlugin.class);
    }
}

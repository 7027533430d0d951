/* Stand-in for the Weex rendering SDK (not served; no renderer is rebuilt): one page instance; without a renderer it renders nothing. */
package com.taobao.weex;

import android.content.Context;

public class WXSDKInstance {
    public WXSDKInstance(Context context) {
    }
}

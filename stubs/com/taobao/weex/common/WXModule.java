/* Stand-in for the Weex rendering SDK (not served; no renderer is rebuilt): a native module whose annotated methods pages call. */
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;
}

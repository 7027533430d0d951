/* Stand-in for the Weex rendering SDK (not served; no renderer is rebuilt): whether a page renders at once or as its parts arrive. */
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC,
    APPEND_ONCE
}

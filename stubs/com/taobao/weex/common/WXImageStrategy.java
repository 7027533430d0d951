/* Stand-in for the Weex rendering SDK (not served; no renderer is rebuilt): how a page image is to be loaded. */
package com.taobao.weex.common;

public class WXImageStrategy {
}

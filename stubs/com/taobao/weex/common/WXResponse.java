/* Stand-in for the Weex rendering SDK (not served; no renderer is rebuilt): the answer to a page request. */
package com.taobao.weex.common;

public class WXResponse {
}

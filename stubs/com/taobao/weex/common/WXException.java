/* Stand-in for the Weex rendering SDK (not served; no renderer is rebuilt): a failure of the engine. */
package com.taobao.weex.common;

public class WXException extends Exception {
    public WXException(String message) {
        super(message);
    }
}

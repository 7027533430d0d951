/* Stand-in for the Weex rendering SDK (not served; no renderer is rebuilt): the quality a page image is loaded at. */
package com.taobao.weex.dom;

public enum WXImageQuality {
    ORIGINAL,
    LOW,
    NORMAL,
    HIGH,
    AUTO
}

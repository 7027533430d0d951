/* Stand-in for the Weex rendering SDK (not served; no renderer is rebuilt): a page element and its style. */
package com.taobao.weex.dom;

public class WXDomObject {
    private final WXStyle styles = new WXStyle();

    public WXStyle getStyles() {
        return styles;
    }
}

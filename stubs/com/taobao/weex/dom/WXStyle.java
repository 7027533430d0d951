/* Stand-in for the Weex rendering SDK (not served; no renderer is rebuilt): the style of a page element. */
package com.taobao.weex.dom;

public class WXStyle {
    private float height;

    public float getHeight() {
        return height;
    }
}

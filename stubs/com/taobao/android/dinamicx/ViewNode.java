/* Stand-in for the maker's DinamicX rendering engine (not served; a renderer, kept to what callers use): a node of a
 * rendered template, with its layout info and styles. */
package com.taobao.android.dinamicx;

import java.util.HashMap;
import java.util.Map;

public class ViewNode {
    private final Object layoutInfo = new Object();
    private final Map<String, Object> styles = new HashMap<>();
    private RenderOptions appliedOptions;

    public Object getLayoutInfo() {
        return layoutInfo;
    }

    public Map<String, Object> getStyles() {
        return styles;
    }

    public void apply(RenderOptions options) {
        appliedOptions = options;
    }
}

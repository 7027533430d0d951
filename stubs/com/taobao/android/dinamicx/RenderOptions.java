/* Stand-in for the maker's DinamicX rendering engine (not served; a renderer, kept to what callers use): how a node is
 * laid out and styled when rendered. */
package com.taobao.android.dinamicx;

import java.util.Map;

public class RenderOptions {
    public final Object layoutInfo;
    public Map<String, Object> styles;

    public RenderOptions(Object layoutInfo) {
        this.layoutInfo = layoutInfo;
    }
}

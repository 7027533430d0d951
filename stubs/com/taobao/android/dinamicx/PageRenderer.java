/* Stand-in for the maker's DinamicX rendering engine (not served; a renderer, kept to what callers use): renders an
 * item's node into a page root. The engine's renderer is not rebuilt: the root is only given the
 * measured size of the page. */
package com.taobao.android.dinamicx;

import android.view.View;

public class PageRenderer {
    public final Object engine;
    public final int mode;
    public final String name;

    public PageRenderer(Object engine, int mode, String name) {
        this.engine = engine;
        this.mode = mode;
        this.name = name;
    }

    public void render(Object item, Object parent, View root, ViewNode node, int stage, int flags,
                       int widthSpec, int heightSpec, int position) {
        root.measure(widthSpec, heightSpec);
    }
}

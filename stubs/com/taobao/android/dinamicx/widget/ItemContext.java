/* Stand-in for the maker's DinamicX rendering engine (not served; a renderer, kept to what callers use): the context of
 * one item of a paged container: its size and the node builder of its engine. */
package com.taobao.android.dinamicx.widget;

import com.taobao.android.dinamicx.NodeBuilder;

public class ItemContext {
    private final NodeBuilder nodeBuilder;
    private final int width;
    private final int height;

    public ItemContext(NodeBuilder nodeBuilder, int width, int height) {
        this.nodeBuilder = nodeBuilder;
        this.width = width;
        this.height = height;
    }

    public NodeBuilder getNodeBuilder() {
        return nodeBuilder;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

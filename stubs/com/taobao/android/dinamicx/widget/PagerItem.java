/* Stand-in for the maker's DinamicX rendering engine (not served; a renderer, kept to what callers use): one page of a
 * paged container, with its node builder and size. */
package com.taobao.android.dinamicx.widget;

import android.view.View;

import com.taobao.android.dinamicx.NodeBuilder;

public class PagerItem {
    private final NodeBuilder nodeBuilder;
    private int width;
    private int height;

    public PagerItem(NodeBuilder nodeBuilder) {
        this.nodeBuilder = nodeBuilder;
    }

    public NodeBuilder getNodeBuilder() {
        return nodeBuilder;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class SpecHelper {
        public static int makeSpec(int size, int mode) {
            return View.MeasureSpec.makeMeasureSpec(size, mode);
        }
    }
}

/* Stand-in for the maker's DinamicX rendering engine (not served; a renderer, kept to what callers use): builds the view
 * node of an item from its template; the stand-in has no templates, so every node is empty. */
package com.taobao.android.dinamicx;

public class NodeBuilder {
    private final Object engine;

    public NodeBuilder(Object engine) {
        this.engine = engine;
    }

    public Object getEngine() {
        return engine;
    }

    public ViewNode build(Object item) {
        return new ViewNode();
    }
}

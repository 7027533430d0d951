/* Stand-in for the maker's DinamicX rendering engine (not served; kept to what callers use): when an item
 * counts as seen: the share of it that must be visible. */
package com.taobao.android.dinamicx.widget.recycler.expose;

public class ExposeConfig {
    private final float exposeThreshold;

    public ExposeConfig(float exposeThreshold) {
        this.exposeThreshold = exposeThreshold;
    }

    public float getExposeThreshold() {
        return exposeThreshold;
    }
}

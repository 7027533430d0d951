/* Stand-in for the maker's DinamicX rendering engine (not served; kept to what callers use): told when a view
 * over the list changed its height. */
package com.taobao.android.dinamicx.widget.recycler;

public interface OnHeightUpdateListener {
    void onHeightUpdate();
}

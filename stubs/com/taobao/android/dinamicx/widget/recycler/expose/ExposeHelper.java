/* Stand-in for the maker's DinamicX rendering engine (not served; kept to what callers use): told that an item
 * was seen, and for how long. */
package com.taobao.android.dinamicx.widget.recycler.expose;

public interface ExposeHelper {
    void onExpose(int position, long durationMillis);
}

/* Stand-in for the maker's DX container engine (not served; kept to what callers use): lays out one section
 * of a virtual-layout list; it knows how many items the section has. */
package com.taobao.android.dxcontainer.vlayout;

public class LayoutHelper {
    private int itemCount;

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
}

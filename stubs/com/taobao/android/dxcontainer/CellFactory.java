/* Stand-in for the maker's DX container engine (not served; kept to what callers use): makes, types and binds
 * the list cells of a container. */
package com.taobao.android.dxcontainer;

public interface CellFactory {
    Object createCell(int viewType);

    int getCellType(int position);

    void bindCell(int position);
}

/* Stand-in for the maker's DX container engine (not served; kept to what callers use): the engine behind a
 * container: it takes back the cells a list no longer shows, by cell type. */
package com.taobao.android.dxcontainer;

public interface ContainerEngine {
    void recycleCell(String type);
}

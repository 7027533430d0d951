/* Stand-in for the maker's DX container engine (not served; kept to what callers use): one node of a page's
 * model tree (a tab page, a section), with its child nodes. */
package com.taobao.android.dxcontainer;

import java.util.ArrayList;
import java.util.List;

public class PageModel {
    private final List<PageModel> children = new ArrayList<>();

    public List<PageModel> getChildren() {
        return children;
    }
}

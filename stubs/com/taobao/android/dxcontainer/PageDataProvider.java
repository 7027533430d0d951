/* Stand-in for the maker's DX container engine (not served; kept to what callers use): hands out the views of
 * a container's pages. */
package com.taobao.android.dxcontainer;

import android.view.View;

public interface PageDataProvider {
    interface ViewProvider {
        View getView(int position);
    }

    ViewProvider getViewProvider();
}

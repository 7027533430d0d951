/* Stand-in for the maker's virtual-layout list manager (DX container, not served): a vertical linear layout
 * manager that keeps the container's layout helpers (one per section) for its adapter. */
package com.taobao.android.dxcontainer.vlayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class VirtualLayoutManager extends LinearLayoutManager {
    private List<?> layoutHelpers = new ArrayList<>();

    public VirtualLayoutManager() {
        // LinearLayoutManager reads nothing from the context.
        super(null);
    }

    public <T> void setLayoutHelpers(List<T> helpers) {
        layoutHelpers = helpers == null ? new ArrayList<>() : helpers;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getLayoutHelpers() {
        return (List<T>) layoutHelpers;
    }
}

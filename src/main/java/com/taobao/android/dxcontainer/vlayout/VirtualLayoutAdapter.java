/*
 * A base adapter that reads and writes its layout helpers through layoutManager, which must be set
 * before either method is called; it keeps no helper list of its own.
 */
package com.taobao.android.dxcontainer.vlayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.dxcontainer.vlayout.LayoutHelper;

import java.util.List;

public abstract class VirtualLayoutAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>  {
    @NonNull
    public VirtualLayoutManager layoutManager;

    public void setLayoutHelpers(List<LayoutHelper> helpers) {
        this.layoutManager.setLayoutHelpers(helpers);
    }
    @NonNull
    public List<LayoutHelper> getLayoutHelpers() {
        return this.layoutManager.getLayoutHelpers();
    }
}

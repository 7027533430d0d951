/* Stand-in for the maker's virtual-layout list (DX container, not served): the pool that page views of a pager
 * are recycled through. */
package com.taobao.android.dxcontainer.vlayout.extend;

import androidx.recyclerview.widget.RecyclerView;

public class InnerRecycledViewPool extends RecyclerView.RecycledViewPool {
}

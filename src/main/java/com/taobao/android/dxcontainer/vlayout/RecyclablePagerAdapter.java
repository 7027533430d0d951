/*
 * A PagerAdapter whose page objects are RecyclerView view holders rather than views. Views of
 * destroyed pages go into an InnerRecycledViewPool and are reused for later pages of the same view
 * type; innerAdapter creates a holder only when the pool has none. Subclasses supply the view type
 * and the binding.
 */
package com.taobao.android.dxcontainer.vlayout;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taobao.android.dxcontainer.vlayout.extend.InnerRecycledViewPool;

public abstract class RecyclablePagerAdapter<VH extends RecyclerView.ViewHolder> extends PagerAdapter
{
    public RecyclerView.Adapter<VH> innerAdapter;
    public InnerRecycledViewPool recycledPool;

    /**
     * @param position 当前位置
     * @return 当前位置的viewType
     */
    public abstract int getViewType(int position);

    /**
     * @param holder 要绑定的holder
     * @param position 当前位置
     */
    public abstract void bindItem(VH holder,int position);


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Objects that are not view holders are ignored; the view leaves the pager before its
        // holder returns to the pool.
        if (object instanceof RecyclerView.ViewHolder) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) object;
            container.removeView(holder.itemView);
            recycledPool.putRecycledView(holder);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int viewType = getViewType(position);
        RecyclerView.ViewHolder holder = recycledPool.getRecycledView(viewType);
        if (holder == null) {
            holder = innerAdapter.createViewHolder(container, viewType);
        }
        bindItem((VH) holder,position);
        // Fresh default ViewPager layout params replace any params the item view carries.
        container.addView(holder.itemView,new ViewPager.LayoutParams());
        return holder;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object instanceof RecyclerView.ViewHolder && ((RecyclerView.ViewHolder) object).itemView == view;
    }


}

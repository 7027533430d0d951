/*
 * A RecyclerView adapter for the virtual layout that lists the PageModel items and leaves the
 * creation, typing and binding of cells to a CellFactory. The factory gives the view type for each
 * position and builds the cell, which must be an ItemHolder. When a holder is recycled, its type
 * string is reported to the container engine through recycleCell.
 */
package com.taobao.android.dxcontainer.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.android.dxcontainer.vlayout.VirtualLayoutAdapter;

import com.taobao.android.dxcontainer.PageModel;
import com.taobao.android.dxcontainer.CellFactory;
import com.taobao.android.dxcontainer.ContainerEngine;

import java.util.List;

public class DXContainerBaseAdapter extends VirtualLayoutAdapter
{

    public ContainerEngine container;
    public CellFactory factory;

    public List<PageModel> items;

    /**
     * The factory's cell for viewType is cast to ItemHolder, so factories must build ItemHolder
     * subclasses; parent is not passed on.
     */
    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        return (ItemHolder) factory.createCell(viewType);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public int getItemCount()
    {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return factory.getCellType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((ItemHolder) holder, position);
    }

    /**
     * Binding goes to factory.bindCell with the position alone.
     */
    public void bindItemHolder(ItemHolder holder, int position) {
        PageModel model = getItem(position);
        factory.bindCell(position);
    }

    /**
     * Returns null when items is null or the position is at or past its size.
     */
    public final PageModel getItem(int position) {
        if(items != null && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        recycleItemHolder((ItemHolder) holder);
    }

    /**
     * The base recycle runs first, then the holder's type string goes to the container engine.
     */
    public void recycleItemHolder(ItemHolder viewHolder) {
        super.onViewRecycled(viewHolder);
        container.recycleCell(viewHolder.type);
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        /**
         * Key handed to ContainerEngine.recycleCell when this holder is recycled.
         */
        public String type;
        protected ItemHolder(View itemView) {
            super(itemView);
        }
    }
}

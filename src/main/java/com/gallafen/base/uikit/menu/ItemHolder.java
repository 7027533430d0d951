package com.gallafen.base.uikit.menu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The view holder of one list row, with the item it shows. */
public class ItemHolder<D> extends RecyclerView.ViewHolder {
    public D data;

    public ItemHolder(View itemView) {
        super(itemView);
    }
}

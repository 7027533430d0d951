package com.r2.diablo.arch.component.hradapter.viewholder.event;

import android.view.View;

import com.r2.diablo.arch.component.hradapter.model.ItemListProvider;

/**
 * Told when an item's view is clicked, with the adapter's items and the item's position.
 */
public interface OnItemClickListener<D> {
    void onItemClicked(View view, ItemListProvider<?> items, int position, D data);
}

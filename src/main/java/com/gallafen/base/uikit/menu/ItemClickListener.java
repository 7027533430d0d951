package com.gallafen.base.uikit.menu;

import android.view.View;

/** Told which row of a list (a {@link JymPopupMenu}) was clicked. */
public interface ItemClickListener<T> {
    void onItemClick(View view, ItemHolder<Object> holder, int position, T item);
}

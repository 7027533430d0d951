package com.gallafen.library.uikit.recyclerview.adapter.base.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Draws the items of one view type of a MultipleItemRvAdapter: its layout and how an item is bound
 * into it. The adapter sets the context and the data list before each bind.
 */
public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    public Context mContext;
    public List<T> mData;

    public abstract int viewType();

    public abstract int layout();

    public abstract void convert(@NonNull V helper, T data, int position);

    public void onClick(V helper, T data, int position) {
    }

    public boolean onLongClick(V helper, T data, int position) {
        return false;
    }
}

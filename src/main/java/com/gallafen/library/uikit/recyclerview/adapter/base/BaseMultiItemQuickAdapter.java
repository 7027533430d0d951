/*
 * Lets one adapter show items of several kinds. Subclasses map each item type to a layout with
 * addItemType. getDefItemViewType reads the type from the item, and getLayoutId turns that type
 * back into the layout the base adapter inflates.
 */
package com.gallafen.library.uikit.recyclerview.adapter.base;

import android.util.SparseIntArray;

import androidx.annotation.Nullable;

import com.gallafen.library.uikit.recyclerview.adapter.base.entity.MultiItemEntity;
import com.gallafen.library.uikit.recyclerview.adapter.base.util.ItemProviderException;

import java.util.List;

/** Adapter whose items are of several types, each type with its own layout (see {@link #addItemType}). */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    private SparseIntArray layouts;

    public BaseMultiItemQuickAdapter(@Nullable List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        // Registering a type again replaces its layout.
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = getItem(position);
        // An out-of-range position gives type 0, which then needs a layout of its own.
        return item == null ? 0 : item.getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        // An item whose type was never registered, say 3 when only 1 and 2 were, fails here when
        // its row is created.
        if (layouts == null || layouts.indexOfKey(viewType) < 0) {
            throw new ItemProviderException("no layout for item type " + viewType);
        }
        return layouts.get(viewType);
    }

    /** Short name of addItemType. */
    protected void a(int type, int layoutResId) {
        addItemType(type, layoutResId);
    }
}

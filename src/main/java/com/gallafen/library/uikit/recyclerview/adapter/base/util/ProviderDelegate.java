/*
 * Maps view types to item providers in a SparseArray that MultipleItemRvAdapter fills while
 * registering and reads for each layout and bind.
 */
package com.gallafen.library.uikit.recyclerview.adapter.base.util;

import android.util.SparseArray;

import com.gallafen.library.uikit.recyclerview.adapter.base.provider.BaseItemProvider;

/**
 * The item providers of a MultipleItemRvAdapter by view type; the first provider of a type wins.
 */
public class ProviderDelegate {

    private final SparseArray<BaseItemProvider> mItemProviders = new SparseArray<>();

    public void registerProvider(BaseItemProvider provider) {
        if (provider == null) {
            throw new ItemProviderException("ItemProvider can not be null");
        }
        int viewType = provider.viewType();
        // A later provider with an already registered view type is dropped, so registration order
        // decides.
        if (mItemProviders.get(viewType) == null) {
            mItemProviders.put(viewType, provider);
        }
    }

    public BaseItemProvider getProvider(int viewType) {
        return mItemProviders.get(viewType);
    }

    /**
     * Hands out the live map, so changes to it affect lookups.
     */
    public SparseArray<BaseItemProvider> getItemProviders() {
        return mItemProviders;
    }
}

/*
 * Routes each item to an item provider chosen by its view type: getDefItemViewType asks the
 * subclass for the item's type, then getLayoutId and convert look up the provider registered for
 * that type in mProviderDelegate. Before binding, convert hands the shared provider the context,
 * data list and position, then wires the row's click and long-click to it. Providers are
 * registered in the constructor, so they exist before any layout or bind.
 */
package com.gallafen.library.uikit.recyclerview.adapter.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallafen.library.uikit.recyclerview.adapter.base.provider.BaseItemProvider;
import com.gallafen.library.uikit.recyclerview.adapter.base.util.ItemProviderException;
import com.gallafen.library.uikit.recyclerview.adapter.base.util.ProviderDelegate;

import java.util.List;

/**
 * Adapter whose items are drawn by item providers, one per view type: subclasses register them in
 * registerItemProvider and map each item to its view type in getViewType.
 */
public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends BaseQuickAdapter<T, V> {

    protected ProviderDelegate mProviderDelegate = new ProviderDelegate();

    /**
     * Field initializers run after super(data) returns, so mProviderDelegate exists when
     * registerItemProvider runs, but fields declared in subclasses are not yet set at that point.
     */
    public MultipleItemRvAdapter(@Nullable List<T> data) {
        super(data);
        registerItemProvider();
    }

    protected abstract int getViewType(T item);

    public abstract void registerItemProvider();

    @Override
    protected int getDefItemViewType(int position) {
        T item = getItem(position);
        // A null item maps to type 0 without calling getViewType, so type 0 needs a provider or
        // provider() throws.
        return item == null ? 0 : getViewType(item);
    }

    private BaseItemProvider<T, V> provider(int viewType) {
        @SuppressWarnings("unchecked")
        BaseItemProvider<T, V> provider = mProviderDelegate.getProvider(viewType);
        // Failing here names the missing view type, instead of a null provider failing later in
        // the bind.
        if (provider == null) {
            throw new ItemProviderException("no ItemProvider for view type " + viewType);
        }
        return provider;
    }

    @Override
    protected int getLayoutId(int viewType) {
        return provider(viewType).layout();
    }

    @Override
    protected void convert(@NonNull final V helper, final T item) {
        final BaseItemProvider<T, V> provider = provider(helper.getItemViewType());
        // One provider serves every holder of its type, so its context and data are reset on each
        // bind.
        provider.mContext = helper.itemView.getContext();
        provider.mData = mData;
        // The click handlers report the position from this bind, not the position at tap time.
        final int position = helper.getLayoutPosition();
        provider.convert(helper, item, position);
        // Setting the listeners on each bind replaces those left from the row's previous item when
        // the holder is recycled.
        helper.itemView.setOnClickListener(v -> provider.onClick(helper, item, position));
        helper.itemView.setOnLongClickListener(v -> provider.onLongClick(helper, item, position));
    }
}

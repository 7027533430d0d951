/*
 * A holder factory whose position-to-view-type rule can be set or replaced after construction, and
 * whose new holders pass through a binder hook. setItemTypeGetter wraps an ItemTypeGetter as the
 * converter that getViewTypeConverter returns, and the parent's converter is used while none is
 * set. The register, add and setTypeView forms record a view type with its layout, holder class
 * and optional listener in the parent. create builds the holder through the parent, then hands it
 * with its view type to the ItemBinder.
 */
package com.r2.diablo.arch.component.hradapter.viewholder;

import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import java.util.List;

/**
 * A holder factory whose view types come from an {@link ItemTypeGetter}, with an optional
 * {@link ItemBinder} that is handed each holder the registry creates.
 */
public class ItemTypeRegistry<D> extends ItemViewHolderFactory<D> {

    private PositionToViewTypeConverter<D> mConverter;
    private ItemBinder mItemBinder;

    public ItemTypeRegistry() {
        // No converter goes to the parent; the rule comes from setItemTypeGetter instead.
        super(null);
    }

    public ItemTypeRegistry(ItemTypeGetter<D> getter) {
        super(null);
        setItemTypeGetter(getter);
    }

    public void setItemTypeGetter(ItemTypeGetter<D> getter) {
        // A method reference adapts the getter to PositionToViewTypeConverter; passing null drops
        // the rule, so the parent's converter applies again.
        mConverter = getter == null ? null : getter::getItemType;
    }

    @Override
    public PositionToViewTypeConverter<D> getViewTypeConverter() {
        return mConverter != null ? mConverter : super.getViewTypeConverter();
    }

    public ItemTypeRegistry<D> add(int itemViewType, @LayoutRes int layoutId,
                                   Class<? extends ItemViewHolder<?>> holderClass) {
        // Delegates to the parent's four-argument add with no listener.
        add(itemViewType, layoutId, holderClass, null);
        return this;
    }

    public ItemTypeRegistry<D> register(int itemViewType, @LayoutRes int layoutId,
                                        Class<? extends ItemViewHolder<?>> holderClass) {
        return add(itemViewType, layoutId, holderClass);
    }

    public ItemTypeRegistry<D> register(int itemViewType, @LayoutRes int layoutId,
                                            Class<? extends ItemViewHolder<?>> holderClass, Object listener) {
        add(itemViewType, layoutId, holderClass, listener);
        return this;
    }

    public ItemTypeRegistry<D> addWithListener(int itemViewType, @LayoutRes int layoutId,
                                                   Class<? extends ItemViewHolder<?>> holderClass, Object listener) {
        return register(itemViewType, layoutId, holderClass, listener);
    }

    /** Same as setItemTypeGetter. */
    public void setTypeCallback(ItemTypeGetter<D> getter) {
        setItemTypeGetter(getter);
    }

    /** Same as add. */
    public ItemTypeRegistry<D> setTypeView(int itemViewType, @LayoutRes int layoutId,
                                           Class<? extends ItemViewHolder<?>> holderClass) {
        return add(itemViewType, layoutId, holderClass);
    }

    /** Same as register with a listener. */
    public ItemTypeRegistry<D> setTypeView(int itemViewType, @LayoutRes int layoutId,
                                           Class<? extends ItemViewHolder<?>> holderClass, Object listener) {
        return register(itemViewType, layoutId, holderClass, listener);
    }

    public void setItemBinder(ItemBinder binder) {
        mItemBinder = binder;
    }

    /** Each holder is handed to the binder once, as it is created, before it is first bound. */
    @Override
    public ItemViewHolder create(ViewGroup parent, int viewType) {
        ItemViewHolder holder = super.create(parent, viewType);
        // Runs after the parent has built the holder, once per created holder rather than once per
        // bind, so the binder's setup is not repeated when a recycled holder is bound again.
        onBind(viewType, holder);
        return holder;
    }

    @SuppressWarnings("unchecked")
    public void onBind(int viewType, ItemViewHolder<?> holder) {
        if (mItemBinder != null) {
            // The cast is unchecked: holders of any item type reach the binder as
            // ItemViewHolder<Object>.
            mItemBinder.bind(viewType, (ItemViewHolder<Object>) holder);
        }
    }

    public interface ItemTypeGetter<T> {
        /**
         * Gets the whole list rather than one item, so a type can depend on neighbouring entries.
         */
        int getItemType(List<T> list, int position);
    }

    public interface ItemBinder {
        void bind(int viewType, ItemViewHolder<Object> holder);
    }
}

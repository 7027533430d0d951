/*
 * Registry that maps integer view types to holder creators and builds holders on demand. Callers
 * register creators with the add overloads, then create looks up the creator for a view type,
 * builds the holder and reports it to the created listener when one is set. A
 * position-to-view-type converter is kept alongside; when none is given, the default maps every
 * position to type 0.
 */
package com.r2.diablo.arch.component.hradapter.viewholder;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.r2.diablo.arch.component.hradapter.viewholder.event.ViewHolderLifeCycleListener;

import java.util.List;

public class ItemViewHolderFactory<D> {
    private SparseArray<ViewHolderCreator<? extends ItemViewHolder<?>>> mViewHolderCreators;
    private PositionToViewTypeConverter<D> mViewTypeConverter;
    private OnViewHolderCreatedListener mOnViewHolderCreatedListener;
    public ItemViewHolderFactory(PositionToViewTypeConverter<D> converter) {
        mViewTypeConverter = converter;
        if (converter == null) {
            mViewTypeConverter = new DefaultViewTypeConverter<>();
        }
        mViewHolderCreators = new SparseArray<>();
    }

    public ItemViewHolderFactory<D> add(int itemViewType,
                                        @LayoutRes int itemViewLayoutId,
                                        Class<? extends ItemViewHolder<?>> itemViewHolderClazz, Object lCallback) {
        // Wraps the class in a creator with no lifecycle listener; lCallback becomes the holder's
        // listener and, if it takes item clicks, its click listener.
        add(itemViewType, new ItemViewHolderCreator(itemViewLayoutId, itemViewHolderClazz, lCallback));
        return this;
    }

    /** The lifeCycleListener is told of each holder the type creates. */
    public ItemViewHolderFactory<D> add(int itemViewType, @LayoutRes int itemViewLayoutId,
                                        Class<? extends ItemViewHolder<?>> itemViewHolderClazz, Object lCallback,
                                        ViewHolderLifeCycleListener<?> lifeCycleListener) {
        return add(itemViewType, new ItemViewHolderCreator(itemViewLayoutId, itemViewHolderClazz, lCallback, lifeCycleListener));
    }

    public <VH extends ItemViewHolder<?>> ItemViewHolderFactory<D> add(int itemViewType, ViewHolderCreator<VH> creator) {
        // Registering the same view type again replaces the earlier creator.
        mViewHolderCreators.put(itemViewType, creator);
        return this;
    }

    /** The holder creators by view type (a row that builds an inner row from this factory reads them). */
    public SparseArray<ViewHolderCreator<? extends ItemViewHolder<?>>> getFactories() {
        // Returns the live array, so changes made through it change this factory.
        return mViewHolderCreators;
    }

    public ItemViewHolder create(ViewGroup parent, int viewType) {
        ViewHolderCreator creator = mViewHolderCreators.get(viewType);
        if (creator != null) {
            ItemViewHolder viewHolder = (ItemViewHolder)creator.create(parent, viewType);
            if (mOnViewHolderCreatedListener != null) {
                mOnViewHolderCreatedListener.onCreated(viewType, viewHolder);
            }
            return viewHolder;
        }
        // An unknown type throws; the message tells an empty factory apart from a type that was
        // never registered.
        if (mViewHolderCreators.size() == 0) {
            throw new RuntimeException("item view holder factory is undefined!");
        } else {
            throw new RuntimeException("can not found the creator of view type: " + viewType + " of view parent: " + parent.toString());
        }
    }

    public PositionToViewTypeConverter<D> getViewTypeConverter() {
        return mViewTypeConverter;
    }

    public interface PositionToViewTypeConverter<T> {
        /**
         * Gives the view type for the item at position in data.
         */
        int convert(List<T> data, int position);
    }

    public static class DefaultViewTypeConverter<D> implements PositionToViewTypeConverter<D> {
        @Override
        public int convert(List<D> data, int position) {
            return 0;
        }
    }

    public interface OnViewHolderCreatedListener{
        /**
         * Called after create builds each holder, with the view type it was built for.
         */
        void onCreated(int viewType, ItemViewHolder viewHolder);
    }
}

package app.arch.core.framework.component.adapter.factory.listener;

import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;
import com.r2.diablo.arch.component.hradapter.viewholder.event.ViewHolderLifeCycleListener;

/**
 * Told of each bind of a holder of the view type it was registered with, and of the holder's
 * attach, detach and recycle; RecyclerViewAdapter calls it after the holder's own hooks.
 */
public interface OnBindViewHolderListener<D> extends ViewHolderLifeCycleListener<D> {

    void onBindViewHolder(ItemViewHolder<D> itemViewHolder, D data);

    void onViewAttachedToWindow(ItemViewHolder<D> itemViewHolder);

    void onViewDetachedFromWindow(ItemViewHolder<D> itemViewHolder);

    void onViewRecycled(ItemViewHolder<D> itemViewHolder);

    @Override
    default void onCreatedView(ItemViewHolder<D> holder) {
    }
}

package com.r2.diablo.arch.component.hradapter.viewholder.event;

import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;

/**
 * Told when a holder has been created with its listeners set.
 */
public interface ViewHolderLifeCycleListener<D> {
    void onCreatedView(ItemViewHolder<D> holder);
}

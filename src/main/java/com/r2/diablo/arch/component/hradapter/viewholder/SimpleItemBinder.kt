package com.r2.diablo.arch.component.hradapter.viewholder

import com.r2.diablo.arch.component.hradapter.viewholder.event.ViewHolderLifeCycleListener

/**
 * A lifecycle listener for one item type whose steps do nothing unless overridden: a holder just
 * created, and a holder bound.
 */
abstract class SimpleItemBinder<D> : ViewHolderLifeCycleListener<D> {
    override fun onCreatedView(holder: ItemViewHolder<D>?) = onViewHolderCreated(holder)

    open fun onViewHolderCreated(holder: ItemViewHolder<D>?) {}

    open fun onBind(holder: ItemViewHolder<D>?) {}
}

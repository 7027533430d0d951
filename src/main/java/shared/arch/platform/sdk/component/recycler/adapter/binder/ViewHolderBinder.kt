package shared.arch.platform.sdk.component.recycler.adapter.binder

import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder

/**
 * Fills a holder of one item type from outside the holder class: registered as the type's
 * listener, the holder hands itself and its item to [bindItem] on each bind.
 */
abstract class ViewHolderBinder<D> {
    open fun bindItem(holder: ItemViewHolder<D>?, `object`: D?) {}
}

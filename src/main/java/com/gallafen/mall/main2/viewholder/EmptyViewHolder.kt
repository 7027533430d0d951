package com.gallafen.mall.main2.viewholder

import android.view.View
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import shared.arch.platform.sdk.component.recycler.adapter.binder.ViewHolderBinder

/**
 * A status row of the v2 home (loading, empty, load failed): the layout shows it, the
 * [ViewHolderBinder] registered as its listener fills it.
 */
class EmptyViewHolder(itemView: View) : ItemViewHolder<Int>(itemView) {
    override fun bindData(data: Int?) {
        super.bindData(data)
        @Suppress("UNCHECKED_CAST")
        (listener as? ViewHolderBinder<Int>)?.bindItem(this, data)
    }
}

package app.arch.core.component.kit.list.factory.listener

import android.view.View
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder

/** Told when a row of a list is tapped: the row's view, its holder, its position and its item. */
interface ItemBinder<D> {
    fun bind(itemView: View, holder: ItemViewHolder<*>, i: Int, data: D)
}

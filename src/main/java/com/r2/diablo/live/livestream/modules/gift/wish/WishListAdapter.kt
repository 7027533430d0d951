/*
 * A submitted list is diffed against the shown one by the callback below. Each bind hands its
 * holder the wish and its position, then calls b with the same wish.
 */
package com.r2.diablo.live.livestream.modules.gift.wish

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.r2.diablo.live.livestream.entity.wish.WishInfo

/** The anchor's wishes on the wish frame's pager, one WishViewHolder a wish; wishes are told apart by wishId. */
class WishListAdapter : ListAdapter<WishInfo, WishViewHolder>(object : DiffUtil.ItemCallback<WishInfo>() {
    /**
     * Items match on wishId, so two wishes that both have a null wishId count as the same item.
     */
    override fun areItemsTheSame(oldItem: WishInfo, newItem: WishInfo): Boolean = oldItem.wishId == newItem.wishId

    /**
     * WishInfo declares no equals, so this compares identity. A new list made of new objects
     * rebinds every row, even when the values are equal.
     */
    override fun areContentsTheSame(oldItem: WishInfo, newItem: WishInfo): Boolean = oldItem == newItem
}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WishViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return WishViewHolder(LayoutInflater.from(parent.context).inflate(WishViewHolder.layoutId, parent, false))
    }

    override fun onBindViewHolder(holder: WishViewHolder, position: Int) {
        val wish = getItem(position)
        holder.setData(wish)
        holder.setItemPosition(position)
        holder.b(wish)
    }
}

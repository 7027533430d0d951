package com.gallafen.mall.search.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.mall.R
import com.gallafen.mall.search.model.GameItem
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.r2.diablo.arch.component.hradapter.viewholder.event.OnItemClickListener

/**
 * One game of the search results: its icon and name; a click goes to the listener the result list
 * registers the row with.
 */
class ResultItemHolder(itemView: View) : ItemViewHolder<GameItem>(itemView) {

    override fun bindData(data: GameItem?) {
        super.bindData(data)
        findView<TextView>(R.id.tv_name).text = data?.gameName
        findView<TextView>(R.id.tv_desc).text = data?.desc
        findView<View>(R.id.tv_support_account_transfer).visibility =
            if (data?.supportAccountTransfer == true) View.VISIBLE else View.GONE
        ImageHelper.loadImage(findView<ImageView>(R.id.im_icon), data?.iconUrl)
        itemView.setOnClickListener { v ->
            @Suppress("UNCHECKED_CAST")
            (listener as? OnItemClickListener<GameItem>)?.onItemClicked(v, null, itemPosition, data)
        }
    }

    companion object {
        /** The row's layout, as the result list registers it. */
        fun create(): Int = R.layout.game_search_list_item
    }
}

/*
 * Binds one search-word tag: it shows the word at 12 dp and sends taps on the row to onTagClick
 * and taps on the remove icon to onRemoveClick, both with the bound SearchWord. The
 * TagClickListener comes from c() at click time.
 */
package com.gallafen.mall.goodslist3.search

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gallafen.mall.goodslist3.bean.SearchWord
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.gallafen.mall.res.MenuViewIds
import shared.mall.feature.goodslist.callback.TagClickListener

class GoodsSearchTagItemViewHolder(itemView: View) : ItemViewHolder<SearchWord>(itemView) {
    @Override
    override fun b(data: SearchWord) {
        super.b(data)
        val textView = itemView.findViewById(MenuViewIds.tagText) as TextView
        // DIP rather than SP, so the tag text stays at 12 dp whatever the system font scale is.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        textView.text = data.data
        itemView.setOnClickListener {
            // Resolved on each click, not at bind time; a null result makes the tap do nothing.
            val tagClickCallback = c() as TagClickListener?
            if (tagClickCallback != null) {
                tagClickCallback.onTagClick(data)
            }
        }
        val iconTag = itemView.findViewById(MenuViewIds.removeTagIv) as ImageView
        iconTag.setOnClickListener {
            val tagClickListener = c() as TagClickListener?
            if (tagClickListener != null) {
                tagClickListener.onRemoveClick(data)
            }
        }
    }
}

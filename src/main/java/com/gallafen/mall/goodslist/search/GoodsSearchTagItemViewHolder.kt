/*
 * Binds one search tag. It shows either the keyword text or a hot goods option's displayName,
 * falling back to name, and it gives the final tag a wider right margin. It forwards clicks on the
 * tag and on its remove icon to the result of c() cast to SearchTagItemListener.
 */
package com.gallafen.mall.goodslist.search

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gallafen.mall.goodslist.bean.GoodsHotOptionBean
import com.gallafen.mall.goodslist.bean.SearchType
import com.gallafen.mall.goodslist.bean.SearchWord
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.gallafen.mall.res.ViewIds
import com.gallafen.mall.goodslist.search.SearchTagItemListener as TagActionListener
import com.r2.diablo.arch.library.base.util.DensityUtil as Dimens

/**
 * 搜索关键词标签
 */
class GoodsSearchTagItemViewHolder(itemView: View) : ItemViewHolder<SearchWord>(itemView) {

    override fun b(data: SearchWord) {
        super.b(data)
        val itemTv: TextView = itemView.findViewById(ViewIds.tagText)

        when (data.type) {
            SearchType.GOODS_OPTION -> {
                val opt = data.data as GoodsHotOptionBean
                itemTv.text = opt.displayName ?: opt.name
            }

            SearchType.KEYWORD -> {
                itemTv.text = data.data as String
            }

            else -> {
            }
        }

        val ll = itemView
        if (itemView is LinearLayout) {
            // 保证最后一个有80的间隔
            var lp = ll.layoutParams as ViewGroup.MarginLayoutParams
            val pos = a_9()
            val list = a_8()
            // Compares a_9() with the last index of the list from a_8(), or with -1 when that list
            // is null. For a list of five, 4 gets 80dp and any other value gets 8dp.
            lp.rightMargin =  if (pos == (if (list == null) -1 else list.size - 1)) {
                Dimens.dp(80)
            } else {
                Dimens.dp(8)
            }
            ll.layoutParams = lp
        }
        // A null from c() skips the callback without error.
        ll.setOnClickListener {
            (c() as TagActionListener?)?.onTagClick(data)
        }

        val removeTagIv: ImageView = itemView.findViewById(ViewIds.removeTagIv)
        removeTagIv.setOnClickListener {
            (c() as TagActionListener?)?.onTagDelete(data)
        }
    }
}

/*
 * Header row for game search results that shows a fixed prompt to keep searching in the current
 * game, followed by the bound keyword.
 */
package com.gallafen.mall.search.holder

import android.view.View
import android.widget.TextView
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import core.app.module.search.R

class GameSearchResultTipHeader(itemView: View) : ItemViewHolder<String>(itemView) {

    override fun bindData(keyword: String?) {
        super.bindData(keyword)
        // A null keyword is interpolated as the text null.
        val text = "继续在当前游戏搜索 ${keyword}"
        // If the layout has no searchTips view, the header is left unchanged.
        itemView.findViewById<TextView>(R.id.searchTips)?.run {
            this.text = text
        }
    }

    companion object {
        val layoutResId: Int = R.layout.layout_game_search_header_tips
    }
}

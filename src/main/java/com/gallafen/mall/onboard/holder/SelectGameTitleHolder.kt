/*
 * Binds a header row of the game selection list, showing the item's gameName as the title; a null
 * item passes null to setText.
 */
package com.gallafen.mall.onboard.holder

import android.view.View
import com.gallafen.mall.onboard.model.GameItem
import com.gallafen.base.uikit.widget.LogViewHolder
import app.core.onboard.module.R

class SelectGameTitleHolder(itemView: View) : LogViewHolder<GameItem>(itemView) {

    companion object {
        fun create(): Int = R.layout.layout_select_game_title
    }

    override fun bind(item: GameItem?) {
        super.bind(item)
        helper.setText(R.id.title, item?.gameName)
    }
}

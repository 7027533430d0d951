/*
 * Draws one tag chip inside the game-zone entrance card. It uses the tag's title, a text colour
 * with a white fallback, the card background and an optional highlight icon. charColor and
 * tagBackgroundColor come from the entrance holder, which sets them only when the entrance config
 * has a text colour.
 */
package com.gallafen.mall.main2.viewholder

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.gallafen.mall.main2.bean.GameZoneTag
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.res.ResIds
import com.gallafen.mall.res.ResLayouts
import com.gallafen.base.common.ColorUtils
import com.gallafen.common.imageloader.ImageHelper as ImageLoader
class MainGameZoneTagItemHolder(itemView: View): LogViewHolder<GameZoneTag>(itemView) {

    override fun bindData(data: GameZoneTag?) {
        super.bindData(data)

        // A null tag leaves the views showing whatever they held from an earlier bind.
        if (data == null) {
            return
        }
        val tagText = helper.getView(ResIds.tagText) as TextView?
        tagText?.also {
            it.text = data.title
            it.setTextColor(ColorUtils.parseColor(data.charColor, Color.WHITE))
        }

        val rootCardView = helper.getView(ResIds.rootCardView) as CardView
        rootCardView.setCardBackgroundColor(data.tagBackgroundColor)

        // The icon's visibility is set on every bind, so a chip with no highlightPic (null or
        // empty) does not keep an icon shown for an earlier tag.
        if (TextUtils.isEmpty(data.highlightPic)) {
            helper.setVisible(ResIds.tagIcon, false)
        } else {
            helper.setVisible(ResIds.tagIcon, true)
            ImageLoader.load(helper.getView(ResIds.tagIcon) as ImageView, data.highlightPic)
        }
    }

    companion object {
        val layoutId = ResLayouts.main2_item_game_zone_1_column
    }
}

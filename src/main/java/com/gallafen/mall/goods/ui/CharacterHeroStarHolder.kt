/*
 * Shows one icon URL from the hero row's inner list in a single image view.
 */
package com.gallafen.mall.goods.ui

import android.view.View
import android.widget.ImageView
import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.mall.goods.R
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder

class CharacterHeroStarHolder(view: View) : ItemViewHolder<String>(view) {

    override fun bindData(s: String?) {
        super.bindData(s)
        // A null URL skips the load, leaving the image view as it was.
        if (s != null) {
            ImageHelper.loadImage(helper.getView<View>(R.id.item_goods_character_star) as ImageView, s, ImageHelper.defaultOptions())
        }
    }

    companion object {
        val layoutId: Int = R.layout.item_goods_character_hero_star
    }
}

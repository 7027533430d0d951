/*
 * Binds one SelectionItemDTO into a row showing a title, a smart-word line and an icon, and passes
 * click and visibility events to the holder's listener, which it casts to ItemEventListener. The
 * companion exposes the row's layout id so that a registry can pair this class with its layout.
 */
package com.gallafen.mall.goodslist3.game.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gallafen.mall.goodslist3.game.bean.SelectionItemDTO
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.mall.res.DrawableIds
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.MenuViewIds
import com.gallafen.mall.goodslist3.game.listener.ItemEventListener
import com.r2.diablo.arch.componnent.gundamx.core.tools.ExtraBundle

class GameSectionItemHolder(view: View) : LogViewHolder<SelectionItemDTO>(view) {
    companion object {
        private val layoutId = LayoutIds.game_rec_section_item_view
        fun getLayoutId(): Int {
            return layoutId
        }

    }

    override fun bindItem(item: SelectionItemDTO?) {
        super.bindItem(item)

        (getViewHelper().getView(MenuViewIds.game_rec_1row3photo_title) as TextView).setText(item?.selectionTitle);
        val smartWord = item?.selectionSmartWord
        // A null or empty smart word writes an empty string instead of hiding the view, so a
        // recycled row never keeps the previous item's text.
        if (!TextUtils.isEmpty(smartWord)) {

                getViewHelper().setText(MenuViewIds.game_rec_1row3photo_content, smartWord)

        } else {
            getViewHelper().setText(MenuViewIds.game_rec_1row3photo_content, "")

        }
        val picUrl = item?.selectionPicUrl
        // With no picture URL the icon shows the placeholder instead.
        if (item != null && picUrl != null) {
            val view = getViewHelper().getView(MenuViewIds.game_rec_1row3photo_icon) as ImageView;
            ImageHelper.load(view, picUrl, ImageHelper.options().placeholder(DrawableIds.common_image_placeholder));
        } else {
            (getViewHelper().getView(MenuViewIds.game_rec_1row3photo_icon) as ImageView).setImageResource(DrawableIds.common_image_placeholder)
        }

        // A new listener is set on every bind. It captures this bind's item but reads itemPosition
        // only when the click happens, and does nothing when no listener is attached.
        itemView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                (listener as ItemEventListener<SelectionItemDTO>?)?.onItemClick( item, itemPosition,ExtraBundle())
            }

        })
    }

    /**
     * Reports this.data rather than a captured item, so the event carries whatever data the holder
     * holds when it becomes visible.
     */
    override fun onVisible() {
        (listener as ItemEventListener<SelectionItemDTO>?)?.onItemShow( (this.data as SelectionItemDTO?), itemPosition  )
    }
}

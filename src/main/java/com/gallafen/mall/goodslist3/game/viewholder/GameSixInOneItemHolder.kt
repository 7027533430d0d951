/*
 * Binds one SelectionItemDTO into a cell of the six-cell grid: a title, a formatted price, a
 * smart-word line and an icon. The price and smart-word views are hidden when their values are
 * null or empty. Clicks and visibility are reported to the ItemEventListener attached to the
 * holder. GameSixInOneViewHolder registers this class under its getLayoutId and supplies that
 * listener, which turns the events into navigation and stats.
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
import com.gallafen.mall.goods.util.PriceFormatter
import com.gallafen.mall.goodslist3.game.listener.ItemEventListener
import com.r2.diablo.arch.componnent.gundamx.core.tools.ExtraBundle

class GameSixInOneItemHolder(view: View) : LogViewHolder<SelectionItemDTO>(view) {
    companion object {
        private val layoutId = LayoutIds.game_rec_6in1_item_view
        fun getLayoutId(): Int {
            return layoutId
        }
    }

    override fun bindItem(item: SelectionItemDTO?) {
        super.bindItem(item)
        (getViewHelper().getView(MenuViewIds.game_rec_6in1_title) as TextView).setText(item?.selectionTitle)
        val price = item?.price
        // Visibility is set in both branches, so a recycled cell that last showed a price hides it
        // when the new item has none.
        if (!TextUtils.isEmpty(price)) {
            getViewHelper().setVisible(MenuViewIds.game_rec_6in1_price, true)
            val textView = getViewHelper().getView(MenuViewIds.game_rec_6in1_price) as TextView
            val formattedPrice = PriceFormatter.format(item?.price, 12)
            textView.text = formattedPrice
        } else {
            getViewHelper().setVisible(MenuViewIds.game_rec_6in1_price, false)
        }
        val smartWord = item?.selectionSmartWord
        // Same pattern as the price: the view is shown and filled, or hidden. An empty or null
        // smart word leaves the old text in place, but the view is not visible.
        if (!TextUtils.isEmpty(smartWord)) {
            getViewHelper().setVisible(MenuViewIds.game_rec_6in1_content, true)
            getViewHelper().setText(MenuViewIds.game_rec_6in1_content, smartWord)
        } else {
            getViewHelper().setVisible(MenuViewIds.game_rec_6in1_content, false)
        }
        val picUrl = item?.selectionPicUrl
        // A null item or null URL sets the placeholder drawable directly. Any other URL, even an
        // empty one, is handed to the loader with the same drawable as its placeholder option.
        if (item != null && picUrl != null) {
            val view = getViewHelper().getView(MenuViewIds.game_rec_6in1_icon) as ImageView;
            ImageHelper.load(view, picUrl, ImageHelper.options().placeholder(DrawableIds.common_image_placeholder));
        } else {
            (getViewHelper().getView(MenuViewIds.game_rec_6in1_icon) as ImageView).setImageResource(DrawableIds.common_image_placeholder)
        }

        // Forwards the item and the cell's itemPosition, read at click time. The grid's listener
        // uses them for the target URL, the spm and the click stat.
        itemView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                (listener as ItemEventListener<SelectionItemDTO>?)?.onItemClick( item, itemPosition,ExtraBundle())
            }

        })
    }

    /**
     * Sends the holder's current data and position to onItemShow, where the grid's listener builds
     * a show stat.
     */
    override fun onVisible() {
        (listener as ItemEventListener<SelectionItemDTO>?)?.onItemShow( (this.data as SelectionItemDTO?), itemPosition  )
    }
}

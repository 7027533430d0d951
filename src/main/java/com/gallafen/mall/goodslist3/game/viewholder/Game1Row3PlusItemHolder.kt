/*
 * Binds one selection entry of the horizontal list into a card with a title, an optional price, an
 * optional description and an image, and forwards clicks and visibility to the holder's listener.
 * Game1Row3PlusViewHolder registers this class as view type 0, so its listener receives the entry
 * along with the entry's 0-based index in the horizontal list.
 */
package com.gallafen.mall.goodslist3.game.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.r2.diablo.arch.componnent.gundamx.core.tools.ExtraBundle
import com.gallafen.common.imageloader.ImageHelper
import base.mall.goods.list.R
import com.gallafen.mall.goods.util.PriceFormatter
import com.gallafen.mall.goodslist3.game.listener.ItemEventListener
import com.gallafen.mall.goodslist3.game.bean.SelectionItemDTO
import com.gallafen.base.uikit.widget.LogViewHolder

class Game1Row3PlusItemHolder(view: View) : LogViewHolder<SelectionItemDTO?>(view) {
  override fun onBindData(item: SelectionItemDTO?) {
    super.onBindData(item)

    // title
    val title = helper().getView(R.id.game_rec_1row3photo_title) as TextView
    title.text = item?.selectionTitle

    // price
    if (TextUtils.isEmpty(item?.price)) {
      // TextUtils.isEmpty treats a null item or a null price like an empty string, so the price is
      // hidden in all three cases. Visibility is set in both branches because a recycled view
      // keeps its previous state.
      helper().setVisible(R.id.game_rec_1row3photo_price, false)
    } else {
      helper().setVisible(R.id.game_rec_1row3photo_price, true)
      val subTitle = helper().getView(R.id.game_rec_1row3photo_price) as TextView
      subTitle.text = PriceFormatter.format(item?.price, 12)
    }

    // desc
    if (!TextUtils.isEmpty(item?.selectionSmartWord)) {
      helper().setVisible(R.id.game_rec_1row3photo_content, true)
      helper().setText(R.id.game_rec_1row3photo_content, item?.selectionSmartWord)
    } else {
      helper().setVisible(R.id.game_rec_1row3photo_content, false)
    }

    // icon
    if (item?.selectionPicUrl != null) {
      // Only a null URL falls back to the placeholder directly; an empty but non-null URL is still
      // handed to the image loader.
      ImageHelper.loadImage(helper().getView(R.id.game_rec_1row3photo_icon) as ImageView, item.selectionPicUrl, ImageHelper.options()
        .placeholder(R.drawable.common_image_placeholder))
    } else {
      (helper().getView(R.id.game_rec_1row3photo_icon) as ImageView).setImageResource(R.drawable.common_image_placeholder)
    }

    // event
    itemView.setOnClickListener {
      // The item is captured when the holder is bound, while position() is read at the moment of
      // the click.
      val listener = listener as ItemEventListener<SelectionItemDTO>?
      listener?.onItemClick(item, position(), ExtraBundle())
    }
  }

  override fun onVisible() {
    val listener = listener as ItemEventListener<SelectionItemDTO>?
    listener?.onItemShow(data(), position())
  }

  companion object {
    val layoutId: Int
      get() = R.layout.game_rec_1row3photo_item_view
  }
}

/*
 * Binds a two-part card from a list of selection entries. items[1] fills the views without a
 * suffix and the section_2 click area; items[0] fills the views with suffix 1 and the section_1
 * click area. Each click area has its own listener class that forwards its entry with a fixed
 * index. onVisible reports every entry in the list to the same holder listener.
 */
package com.gallafen.mall.goodslist3.game.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.r2.diablo.arch.componnent.gundamx.core.tools.ExtraBundle
import com.gallafen.common.imageloader.ImageHelper
import base.mall.goods.list.R
import com.gallafen.mall.goodslist3.game.listener.ItemEventListener
import com.gallafen.mall.goodslist3.game.bean.SelectionItemDTO
import com.gallafen.base.uikit.widget.LogViewHolder

class Game2SectionItemHolder(view: View) : LogViewHolder<List<SelectionItemDTO>>(view) {
  override fun onBindData(items: List<SelectionItemDTO>?) {
    super.onBindData(items)
    if (items != null) {
      // The list needs at least two entries, because indexing items[1] on a shorter list throws
      // IndexOutOfBoundsException.
      val item0 = items[1]
      if (item0 != null) {
        // title
        val title = helper().getView(R.id.game_rec_1row3photo_title) as TextView
        title.text = item0?.selectionTitle

        // desc
        if (!TextUtils.isEmpty(item0?.selectionSmartWord)) {
          // The description goes into the view with the price id. An empty string is set when
          // there is no description, so a recycled view does not keep the previous text.
          helper().setText(R.id.game_rec_1row3photo_price, item0?.selectionSmartWord)
        } else {
          helper().setText(R.id.game_rec_1row3photo_price, "")
        }

        // icon
        item0?.selectionPicUrl?.let {
          // When the URL is null, loading is skipped and the placeholder is shown directly.
          ImageHelper.loadImage(helper().getView(R.id.game_rec_1row3photo_icon) as ImageView, item0?.selectionPicUrl,
            ImageHelper.options()
              .placeholder(R.drawable.common_image_placeholder))
        } ?: (helper().getView(R.id.game_rec_1row3photo_icon) as ImageView).setImageResource(R.drawable.common_image_placeholder)
        val secondItem = helper().getView<View>(R.id.game_rec_section_2)
        // A new listener object is created on each bind and captures this entry and the holder;
        // the holder's listener is looked up only when the click happens.
        secondItem.setOnClickListener(SecondSectionClickListener(item0, this))
      }
    }

    if (items != null) {
      val item1 = items[0]
      if (item1 != null) {
        // title
        val title = helper().getView(R.id.game_rec_1row3photo_title1) as TextView
        title.text = item1?.selectionTitle

        // desc
        if (!TextUtils.isEmpty(item1?.selectionSmartWord)) {
          helper().setText(R.id.game_rec_1row3photo_price1, item1?.selectionSmartWord)
        } else {
          helper().setText(R.id.game_rec_1row3photo_price1, "")
        }

        // icon
        item1?.selectionPicUrl?.let {
          ImageHelper.loadImage(helper().getView(R.id.game_rec_1row3photo_icon1) as ImageView, item1?.selectionPicUrl,
            ImageHelper.options()
              .placeholder(R.drawable.common_image_placeholder))
        } ?: (helper().getView(R.id.game_rec_1row3photo_icon1) as ImageView).setImageResource(R.drawable.common_image_placeholder)

        val firstItem = helper().getView<View>(R.id.game_rec_section_1)
        firstItem.setOnClickListener(FirstSectionClickListener(item1, this))
      }

    }

  }

  override fun onVisible() {
    val items = data()
    if (items != null) {
      // Every entry is reported with the same index, this holder's position(), rather than its
      // place in the list. Entries beyond the first two are reported too, even though they are not
      // bound to any view.
      for (item in items) {
        val listener = listener as ItemEventListener<SelectionItemDTO>?
        listener?.onItemShow(item, position())
      }
    }

  }

  class SecondSectionClickListener(private val item1: SelectionItemDTO?, private val holder: Game2SectionItemHolder) :
    View.OnClickListener {
    override fun onClick(v: View?) {
      // The fixed index 1 matches items[1], which is bound to section_2.
      val listener = holder.listener as ItemEventListener<SelectionItemDTO>?
      listener?.onItemClick(item1, 1, ExtraBundle())
    }
  }

   class FirstSectionClickListener(private val item0: SelectionItemDTO?, private val holder: Game2SectionItemHolder) :
    View.OnClickListener {
    override fun onClick(v: View?) {
      // The fixed index 0 matches items[0], which is bound to section_1.
      val listener = holder.listener as ItemEventListener<SelectionItemDTO>?
      listener?.onItemClick(item0, 0, ExtraBundle())
    }

  }

  companion object {
    val layoutId: Int
      get() = R.layout.game_rec_2section_item_view
  }
}

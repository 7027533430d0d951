/*
 * Shows a titled card that holds a horizontally scrolling list of selection entries, each bound by
 * Game1Row3PlusItemHolder, plus an optional "more" link. The constructor builds the list,
 * registers the single item type with a listener that turns shows and clicks into stat beans, and
 * attaches an adapter that starts empty. onBindData then swaps in the item list and the header
 * state. Stats carry two 1-based positions: the entry's index inside the horizontal list and this
 * card's own position in the outer list.
 */
package com.gallafen.mall.goodslist3.game.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.r2.diablo.arch.componnent.gundamx.core.tools.ExtraBundle
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.r2.diablo.arch.component.navigation.Navigation as Router
import com.gallafen.common.url.UrlHelper
import base.mall.goods.list.R
import com.gallafen.mall.goodslist3.game.listener.ItemEventListener
import com.gallafen.mall.goodslist3.game.bean.GameRecStatClient
import com.gallafen.mall.goodslist3.game.bean.SelectionDTO
import com.gallafen.mall.goodslist3.game.bean.SelectionItemDTO
import com.gallafen.base.uikit.widget.LogViewHolder
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import java.util.ArrayList

class Game1Row3PlusViewHolder(view: View) : LogViewHolder<SelectionDTO>(view) {
  private val recyclerView: RecyclerView = view.findViewById(R.id.horizontal_recycler_view)
  private val titleView: TextView = view.findViewById(R.id.game_rec_toolbar_tile)
  private var selection: SelectionDTO? = null
  private val moreView: TextView = view.findViewById(R.id.game_rec_toolbar_more)
  private val adapter: RecyclerViewAdapter<SelectionItemDTO>


  init {
    val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    // This is the number of inner items laid out ahead of time when the outer list prefetches this
    // row.
    layoutManager.initialPrefetchItemCount = 4
    recyclerView.layoutManager = layoutManager
    val itemTypeRegistry = ItemTypeRegistry<SelectionItemDTO>()
    itemTypeRegistry.setItemTypeGetter(DefaultItemTypeResolver())
    itemTypeRegistry.register(0, Game1Row3PlusItemHolder.layoutId, Game1Row3PlusItemHolder::class.java, object :
      ItemEventListener<SelectionItemDTO> {
      override fun onItemShow(dto: SelectionItemDTO?, index: Int) {
        // The index comes 0-based from the inner list, so the third entry (index 2) becomes spm
        // input "3" and position 3. position() here belongs to the outer card, so a card at outer
        // position 4 gets cardPosition "5".
        val spm1 = GameRecStatClient.getGoodCardSpm((index + 1).toString())
        val bean = GameRecStatClient.GameRecStatBean()
        bean.spm = spm1
        bean.title = dto?.selectionTitle
        bean.text = dto?.selectionSmartWord
        bean.selectId = dto?.selectionId
        bean.crowdLabelId = dto?.davinciId
        bean.price = dto?.price
        bean.targetUrl = dto?.targetUrl
        bean.card_type = "选品入口"
        bean.itemType = "3+横滑组件"
        bean.position = index + 1
        bean.cardPosition = (position() + 1).toString()
        GameRecStatClient.statShow(bean)
      }

      override fun onItemClick(dto: SelectionItemDTO?, index: Int, bundle: ExtraBundle?) {
        val spm1 = GameRecStatClient.getGoodCardSpm((index + 1).toString())
        // The spm is appended to the entry's target URL before navigating; when targetUrl is null,
        // spmUrl is null and is passed to the router unchanged. Navigation happens before the
        // click stat is sent.
        val spmUrl = dto?.targetUrl?.let { UrlHelper.appendParam(it, true, "spm", spm1) }

        Router.open(spmUrl, null)

        val bean = GameRecStatClient.GameRecStatBean()
        bean.spm = spm1
        bean.title = dto?.selectionTitle
        bean.text = dto?.selectionSmartWord
        bean.selectId = dto?.selectionId
        bean.crowdLabelId = dto?.davinciId
        bean.price = dto?.price
        bean.targetUrl = dto?.targetUrl
        bean.card_type = "选品入口"
        bean.itemType = "3+横滑组件"
        bean.position = index + 1
        bean.cardPosition = (position() + 1).toString()
        GameRecStatClient.statClick(bean)
      }
    })
    adapter = RecyclerViewAdapter(context, ArrayList(),
      itemTypeRegistry)

    recyclerView.setAdapter(adapter)

  }

  override fun onBindData(selection: SelectionDTO?) {
    super.onBindData(selection)
    this.selection = selection
    // The adapter's items are replaced on every bind; the adapter itself was created with an empty
    // list in init.
    adapter.setItems(selection?.itemList)

    titleView.text = this.selection?.mainTitle
    // A null showMore hides both the "more" text and its arrow.
    helper().setVisible(R.id.game_rec_toolbar_more, this.selection?.showMore?:false)
    helper().setVisible(R.id.game_rec_toolbar_arrow, this.selection?.showMore?:false)
    // The listener reads this.selection when clicked, so it uses the most recently bound
    // selection, not the one present when the listener was set.
    moreView.setOnClickListener {

      // The spm here uses position() + 1, the same as bean.position.
      val spmA = GameRecStatClient.getGoodCardSpm((position() + 1).toString())
      val spmUrl = this.selection?.moreJumpUrl?.let { it1 -> UrlHelper.appendParam(it1, true, "spm", spmA) }

      Router.open(spmUrl, null)

      val bean = GameRecStatClient.GameRecStatBean()
      bean.spm = spmA
      bean.title = this.selection?.mainTitle
      bean.text = this.selection?.mainTitle
      bean.card_type = "3+横滑组件"
      bean.itemType = "更多"
      bean.position = position() + 1
      bean.cardPosition = (position() + 1).toString()
      GameRecStatClient.statClick(bean)
    }
  }
  companion object {
    val layoutId: Int
      get() = R.layout.game_rec_item_1row3photo

  }

  // every item in the horizontal list uses the same view type
  private class DefaultItemTypeResolver : ItemTypeRegistry.ItemTypeGetter<SelectionItemDTO> {
    override fun getItemType(list: List<SelectionItemDTO?>?, index: Int): Int {
      return 0
    }
  }
}

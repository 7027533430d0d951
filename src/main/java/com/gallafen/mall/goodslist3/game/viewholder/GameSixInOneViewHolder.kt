/*
 * Shows a card with a header title, an optional more link and a three-column grid of up to six
 * SelectionItemDTO cells. The two init blocks run in declaration order. The first builds the grid
 * and registers GameSixInOneItemHolder with a listener that opens a cell's target URL and sends
 * click and show stats through GameRecStatClient. The second looks up the header views. bindItem
 * then fills the adapter, the header and the more-link handler from a SelectionDTO. Every stat and
 * jump URL carries an spm built from a 1-based position.
 */
package com.gallafen.mall.goodslist3.game.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.mall.goodslist3.game.bean.GameRecStatClient
import com.gallafen.mall.goodslist3.game.bean.SelectionDTO
import com.gallafen.mall.goodslist3.game.bean.SelectionItemDTO
import com.gallafen.base.uikit.widget.LogViewHolder
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.gallafen.common.url.UrlHelper
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.MenuViewIds
import com.gallafen.mall.goodslist3.game.listener.ItemEventListener
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.r2.diablo.arch.component.navigation.Navigation as Router
import com.r2.diablo.arch.componnent.gundamx.core.tools.ExtraBundle

class GameSixInOneViewHolder constructor(view: View) : LogViewHolder<SelectionDTO>(view){
    private val recyclerView:RecyclerView

    private val adapter: RecyclerViewAdapter<SelectionItemDTO>
    /**
     * Kept so the more-link listener reads the most recently bound selection when it is clicked,
     * not the one current when the listener was set.
     */
    private var selection: SelectionDTO? = null
    companion object {
        private val layoutId = LayoutIds.game_rec_item_6in1
        fun getLayoutId(): Int {
            return layoutId
        }



    }
    // All items share view type 0.
    object SpanSizeLookup: ItemTypeRegistry.ItemTypeGetter<SelectionItemDTO> {
        /**
         * Returns 0 for every position, matching the single type registered below.
         */
        override fun getItemType(items: List<SelectionItemDTO?>?, position: Int): Int {
            return 0;
        }
    }
    init {
        recyclerView = view.findViewById(MenuViewIds.horizontal_recycler_view);

        // Three columns, so six cells fill two rows of three. GridLayoutManager extends
        // LinearLayoutManager, which lets it be held under that type.
        val flexboxLayoutManager: LinearLayoutManager = GridLayoutManager(context, 3);
        flexboxLayoutManager.initialPrefetchItemCount = 4;
        recyclerView.setLayoutManager(flexboxLayoutManager);
        val registry = ItemTypeRegistry<SelectionItemDTO>();
        registry.setItemTypeGetter(SpanSizeLookup);
        // The listener passed here is the one the item holders cast to ItemEventListener and call
        // from their click and onVisible handlers.
        registry.register(0, GameSixInOneItemHolder.getLayoutId(), GameSixInOneItemHolder::class.java,object :
                ItemEventListener<SelectionItemDTO>{
            override fun onItemClick(
                selectionItemDTO: SelectionItemDTO?,
               position: Int,
                extraBundle: ExtraBundle?
            ) {

                // position is the cell's 0-based index in the grid, and the spm is built from the
                // 1-based form; for example, the third cell has position 2 and passes "3".
                var goodCardSpm = (position + 1).toString().let { GameRecStatClient.getGoodCardSpm(it) }
                var targetUrl =
                    selectionItemDTO?.targetUrl?.let { UrlHelper.appendParam(it, true, "spm", goodCardSpm) }
                Router.open(targetUrl, null)
                val statBean: GameRecStatClient.GameRecStatBean = GameRecStatClient.GameRecStatBean()
                statBean.spm = goodCardSpm
                statBean.title = selectionItemDTO?.selectionTitle;
                statBean.text = selectionItemDTO?.selectionSmartWord;
                statBean.selectId = selectionItemDTO?.selectionId;
                statBean.crowdLabelId = selectionItemDTO?.davinciId;
                statBean.price = selectionItemDTO?.price;
                statBean.targetUrl = selectionItemDTO?.targetUrl;
                statBean.card_type = "选品入口";
                statBean.itemType = "六宫格组件"
                statBean.position = position + 1
                // cardPosition is this card's 1-based place in the outer list, while position is
                // the cell's place within the card.
                statBean.cardPosition = (this@GameSixInOneViewHolder.itemPosition+1).toString();
                GameRecStatClient.statClick(statBean)
            }

            override fun onItemShow(t: SelectionItemDTO?, position: Int) {
                // Builds the same bean as onItemClick but sends it with statShow and does not
                // navigate.
                var goodCardSpm = (position + 1).toString().let { GameRecStatClient.getGoodCardSpm(it) }
                val statBean: GameRecStatClient.GameRecStatBean = GameRecStatClient.GameRecStatBean()
                statBean.spm = goodCardSpm
                statBean.title = t?.selectionTitle;
                statBean.text = t?.selectionSmartWord;
                statBean.selectId = t?.selectionId;
                statBean.crowdLabelId = t?.davinciId;
                statBean.price = t?.price;
                statBean.targetUrl = t?.targetUrl;
                statBean.card_type = "选品入口";
                statBean.itemType = "六宫格组件"
                statBean.position = position + 1
                statBean.cardPosition = (this@GameSixInOneViewHolder.itemPosition+1).toString();
                GameRecStatClient.statShow(statBean)
            }

        })
        // The adapter starts with an empty list; bindItem fills it.
        adapter = RecyclerViewAdapter<SelectionItemDTO>(
            context,
            ArrayList(),
            registry
        );
        recyclerView.setAdapter(adapter);
    }
    private val titleView:TextView
    private val moreView:TextView
    init {
        titleView = view.findViewById(MenuViewIds.game_rec_toolbar_tile);
        moreView = view.findViewById(MenuViewIds.game_rec_toolbar_more);

    }

    /**
     * Runs on every bind, including recycled cards, so each branch below replaces the adapter
     * contents and header state.
     */
    override fun bindItem(selection: SelectionDTO?) {
        super.bindItem(selection)
        this.selection = selection
        val items = selection?.itemList
        if (items != null) {
            // At most six items are shown. For example, 9 items give the first 6 and 4 items give
            // all 4. If itemList is null, the adapter is emptied.
            this.adapter.setAll(items.subList(0,6.coerceAtMost(items.size)))
        } else {
            // A null itemList empties the grid, so cells from an earlier card never remain.
            this.adapter.setAll(ArrayList())
        }
        this.titleView.setText(this.selection?.mainTitle)
        // A null showMore counts as false, and the more text and its arrow always share the same
        // visibility.
        getViewHelper().setVisible(MenuViewIds.game_rec_toolbar_more, this.selection?.showMore ?: false)
        getViewHelper().setVisible(MenuViewIds.game_rec_toolbar_arrow, this.selection?.showMore ?: false)

        // A new listener is set on every bind and reads this.selection when clicked.
        moreView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Uses itemPosition + 1, the same as statBean.position.
                var goodCardSpm = (itemPosition + 1).toString().let { GameRecStatClient.getGoodCardSpm(it) }
                var moreJumpUrl =
                    this@GameSixInOneViewHolder.selection?.moreJumpUrl?.let { UrlHelper.appendParam(it, true, "spm", goodCardSpm) }
                Router.open(moreJumpUrl, null)


                val statBean: GameRecStatClient.GameRecStatBean = GameRecStatClient.GameRecStatBean()
                statBean.spm = goodCardSpm
                statBean.title = this@GameSixInOneViewHolder.selection?.mainTitle;
                // For the more click, both title and text carry mainTitle, and no selectId, price
                // or targetUrl is set.
                statBean.text = this@GameSixInOneViewHolder.selection?.mainTitle;
                statBean.card_type = "六宫格组件";
                statBean.itemType = "更多"
                statBean.position = itemPosition + 1
                statBean.cardPosition = (this@GameSixInOneViewHolder.itemPosition+1).toString();
                GameRecStatClient.statClick(statBean)

            }

        })
    }
}

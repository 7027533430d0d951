/*
 * Binds one recommendation card: a nested two-column grid whose entries are built from a
 * RecommendSelectionDTO's sections, ranking and live room, and reports show and click events for
 * those entries. bindData stores the DTO, attaches the nested list's layout manager and adapter,
 * turns the DTO into typed HomeItems and hands them to the adapter. The lazy registry maps each
 * view type number to a child holder class and a listener. Every click listener navigates to the
 * entry's target URL with an spm parameter appended. Every listener sends stats that read the
 * stored DTO's davinciId at the moment the event fires.
 */
package com.gallafen.mall.goodslist3.game.viewholder

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.mall.goodslist3.game.bean.GameRecStatClient
import com.gallafen.mall.goodslist3.game.bean.LiveRoomInfoDTO
import com.gallafen.mall.goodslist3.game.bean.RankingItem
import com.gallafen.mall.goodslist3.game.bean.RecommendSelectionDTO
import com.gallafen.mall.goodslist3.game.bean.SelectionItemDTO
import com.gallafen.base.uikit.widget.LogViewHolder
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.r2.diablo.arch.component.hradapter.model.HomeItem
import com.r2.diablo.arch.component.navigation.Navigation as Router
import com.r2.diablo.arch.componnent.gundamx.core.tools.ExtraBundle
import app.tracking.SpmUtils as SpmBuilder
import com.gallafen.common.url.UrlHelper
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.MenuViewIds
import shared.mall.goods.list.game.callback.LiveItemCallback as LiveItemEventListener
import app.common.goods.list.util.listener.RankingListener as RankingItemEventListener
import com.gallafen.mall.goodslist3.game.listener.ItemEventListener

class GameRecommendViewHolder(itemView: View) : LogViewHolder<RecommendSelectionDTO>(itemView) {
    companion object {
        /**
         * Layout resource of the card itself, separate from the child layouts registered in
         * recFactory.
         */
        val layoutId = LayoutIds.game_rec_item_recommend
    }


    /**
     * Most recently bound card data. The listeners in recFactory read its davinciId when a show or
     * click happens, so it must be assigned before items are handed to the adapter.
     */
    private var recommendSelection: RecommendSelectionDTO? = null

    /**
     * Created on first use from the lazily built recFactory, so one adapter and one registry serve
     * every later bind of this holder.
     */
    private val adapter: RecyclerViewAdapter<HomeItem<*>> by lazy {
        RecyclerViewAdapter(context, recFactory)
    }

    /**
     * Runs on each bind, so every bindData call sets a fresh two-column GridLayoutManager and
     * reattaches the same adapter on the nested list found by id.
     */
    private fun initRecyclerView() {
        val recyclerView = viewFinder.findView(MenuViewIds.horizontal_recycler_view) as RecyclerView
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        recyclerView.adapter = adapter
    }

    /**
     * Builds the nested list in a fixed order: selections first, then ranking (type 3), then live
     * (type 4). With two or more sections and neither ranking nor live, the first two sections
     * become separate type 1 items, and any further sections are not shown. If ranking or live is
     * present, the whole section list becomes one type 2 item. Example: 3 sections plus a ranking
     * gives [type 2 holding 3 sections, type 3]. One section gives a single type 1 item. Null or
     * empty sections add nothing, and a null argument yields an empty list.
     */
    override fun bindData(recommendSelection: RecommendSelectionDTO?) {
        super.bindData(recommendSelection)
        this.recommendSelection = recommendSelection
        initRecyclerView()
        val listR = mutableListOf<HomeItem<*>>()
        // The non-null check on sections is what lets the !! on size pass; sizes 0 and 1 fall
        // through to the else branch.
        if (recommendSelection?.sections != null && recommendSelection.sections?.size!! > 1) {
            //当右侧部分缺少时，合并展示左右单项
            if (recommendSelection.live == null && recommendSelection.ranking == null) {
                listR.add(HomeItem(recommendSelection.sections?.get(0), 1))
                listR.add(HomeItem(recommendSelection.sections?.get(1), 1))
            } else {
                listR += HomeItem(recommendSelection.sections, 2)
            }
        } else {
            if (recommendSelection?.sections?.size == 1) {
                listR += HomeItem(recommendSelection?.sections?.get(0), 1)
            }
        }
        if (recommendSelection?.ranking != null) {
            listR += HomeItem(recommendSelection.ranking, 3)
        }
        if (recommendSelection?.live != null) {
            listR += HomeItem(recommendSelection.live, 4)
        }
        // Replaces whatever the adapter held from an earlier bind with the freshly built list.
        adapter.setAll(listR)
    }

    // view types: 1 single selection, 2 selection list, 3 ranking, 4 live
    private val recFactory: ItemTypeRegistry<HomeItem<*>> by lazy {
        // ViewTypeResolver returns each HomeItem's itemType as its view type, so these
        // registrations pair the numbers used in bindData with child holders and their listeners.
        ItemTypeRegistry(ViewTypeResolver).apply {
            register(2, Game2SectionItemHolder.layoutId, Game2SectionItemHolder::class.java,
                object : ItemEventListener<SelectionItemDTO> {
                    // position is the child's index inside the nested list, and the spm and
                    // position fields add one to it, so the first child reports "1". cardPosition
                    // instead adds one to this card's own position().
                    override fun onItemShow(data: SelectionItemDTO?, position: Int) {
                        GameRecStatClient.statShow(GameRecStatClient.GameRecStatBean().apply {
                            spm = GameRecStatClient.getRecCardSpm((position + 1).toString())
                            title = data?.selectionTitle
                            text = data?.selectionSmartWord
                            selectId = data?.selectionId
                            crowdLabelId = recommendSelection?.davinciId
                            targetUrl = data?.targetUrl
                            price = data?.price
                            itemType = "选品入口"
                            this.position = position + 1
                            cardPosition = (this@GameRecommendViewHolder.position() + 1).toString()
                        })
                    }

                    // Appends the same spm to the target URL before navigating and reuses it in
                    // the click stat. When data or targetUrl is null, url is null and is still
                    // passed to navigate.
                    override fun onItemClick(data: SelectionItemDTO?, position: Int, extra: ExtraBundle?) {
                        val spm = GameRecStatClient.getRecCardSpm((position + 1).toString())
                        val url = data?.targetUrl?.let { UrlHelper.appendParam(it, true, "spm", spm) }
                        Router.navigate(url, null)
                        GameRecStatClient.statClick(GameRecStatClient.GameRecStatBean().apply {
                            this.spm = spm
                            this.title = data?.selectionTitle
                            text = data?.selectionSmartWord
                            selectId = data?.selectionId
                            crowdLabelId = recommendSelection?.davinciId
                            targetUrl = data?.targetUrl
                            price = data?.price
                            itemType = "选品入口"
                            this.position = position + 1
                            cardPosition = (this@GameRecommendViewHolder.position() + 1).toString()
                        })
                    }
                }
            )
            register(4, GameLiveItemHolder.layoutId, GameLiveItemHolder::class.java,
                object : LiveItemEventListener {
                    // Live entries send liveId, roomId and anchorId in place of the selection id,
                    // price and target URL.
                    override fun onShow(data: LiveRoomInfoDTO?, position: Int) {
                        GameRecStatClient.statShow(GameRecStatClient.GameRecStatBean().apply {
                            spm = GameRecStatClient.getRecCardSpm((position + 1).toString())
                            title = data?.title
                            liveId = data?.liveId
                            roomId = data?.roomId
                            anchorId = data?.anchorId
                            crowdLabelId = recommendSelection?.davinciId
                            itemType = "直播"
                            this.position = position + 1
                            cardPosition = (this@GameRecommendViewHolder.position() + 1).toString()
                        })
                    }

                    override fun onItemClick(data: LiveRoomInfoDTO?, position: Int) {
                        // Unlike the other handlers and this entry's own show event, the click spm
                        // is built directly from fixed page and block names plus the child
                        // position plus one.
                        val spm = SpmBuilder.build("gamehome2023", "recommendcard", position + 1)
                        val url = data?.targetUrl?.let { UrlHelper.appendParam(it, true, "spm", spm) }
                        Router.navigate(url, null)
                        GameRecStatClient.statClick(GameRecStatClient.GameRecStatBean().apply {
                            this.spm = spm
                            title = data?.title
                            liveId = data?.liveId
                            roomId = data?.roomId
                            anchorId = data?.anchorId
                            crowdLabelId = recommendSelection?.davinciId
                            itemType = "直播"
                            this.position = position + 1
                            cardPosition = (this@GameRecommendViewHolder.position() + 1).toString()
                        })
                    }
                }
            )
            register(3, GameRankingItemHolder.layoutId, GameRankingItemHolder::class.java,
                object : RankingItemEventListener {
                    // Ranking stats take title and text from topRankInfoResp; a null data or
                    // topRankInfoResp leaves both fields null.
                    override fun onItemClick(data: RankingItem?, position: Int) {
                        val spm = GameRecStatClient.getRecCardSpm((position + 1).toString())
                        val url = data?.targetUrl?.let { UrlHelper.appendParam(it, true, "spm", spm) }
                        Router.navigate(url, null)
                        GameRecStatClient.statClick(GameRecStatClient.GameRecStatBean().apply {
                            this.spm = spm
                            title = data?.topRankInfoResp?.rankListName
                            text = data?.topRankInfoResp?.itemTitle
                            crowdLabelId = recommendSelection?.davinciId
                            itemType = "榜单"
                            this.position = position + 1
                            cardPosition = (this@GameRecommendViewHolder.position() + 1).toString()
                        })
                    }

                    // Exposure counterpart of onItemClick, sending the same fields without
                    // navigating.
                    override fun onItemExposed(data: RankingItem?, position: Int) {
                        GameRecStatClient.statShow(GameRecStatClient.GameRecStatBean().apply {
                            spm = GameRecStatClient.getRecCardSpm((position + 1).toString())
                            title = data?.topRankInfoResp?.rankListName
                            text = data?.topRankInfoResp?.itemTitle
                            crowdLabelId = recommendSelection?.davinciId
                            itemType = "榜单"
                            this.position = position + 1
                            cardPosition = (this@GameRecommendViewHolder.position()+1).toString()
                        })
                    }

                }
            )
            // Single-selection entries report the same fields as the type 2 listener, with the
            // layout id obtained through a getter.
            register(1, GameSectionItemHolder.getLayoutId(), GameSectionItemHolder::class.java,
                object : ItemEventListener<SelectionItemDTO> {
                    override fun onItemShow(data: SelectionItemDTO?, position: Int) {
                        GameRecStatClient.statShow(GameRecStatClient.GameRecStatBean().apply {
                            spm = GameRecStatClient.getRecCardSpm((position + 1).toString())
                            title = data?.selectionTitle
                            text = data?.selectionSmartWord
                            selectId = data?.selectionId
                            crowdLabelId = recommendSelection?.davinciId
                            price = data?.price
                            targetUrl = data?.targetUrl
                            itemType = "选品入口"
                            this.position = position + 1
                            cardPosition = (this@GameRecommendViewHolder.position() + 1).toString()
                        })
                    }

                    override fun onItemClick(data: SelectionItemDTO?, position: Int, extra: ExtraBundle?) {
                        val spm = GameRecStatClient.getRecCardSpm((position + 1).toString())
                        val url = data?.targetUrl?.let { UrlHelper.appendParam(it, true, "spm", spm) }
                        Router.navigate(url, null)
                        GameRecStatClient.statClick(GameRecStatClient.GameRecStatBean().apply {
                            this.spm = spm
                            title = data?.selectionTitle
                            text = data?.selectionSmartWord
                            selectId = data?.selectionId
                            crowdLabelId = recommendSelection?.davinciId
                            price = data?.price
                            targetUrl = data?.targetUrl
                            itemType = "选品入口"
                            this.position = position + 1
                            cardPosition = (this@GameRecommendViewHolder.position() + 1).toString()
                        })
                    }
                }
            )
        }
    }
}

/*
 * Shows a titled card whose goods fill a three-column grid, driven by a component whose attrs
 * carry a GameItemBean. The constructor wires the grid layout manager, a registry with one item
 * layout plus a shared item callback, and an empty adapter. bindData later fills that adapter from
 * the game item, sets the title and attaches the "more" click. The callback and the "more"
 * listener read the mutable fields gameItem and component when they fire, so they always report
 * the values that bindData stored last. Exposure and detail clicks each emit two stat events, one
 * for the whole card (goodscard) and one for the single goods (goodsofcard).
 */
package com.gallafen.mall.main2.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.mall.goods.api.IViewholderItemCallback
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.mall.main2.bean.ComponentBean
import com.gallafen.mall.main2.bean.GameItemBean
import com.gallafen.base.uikit.widget.LogViewHolder
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import app.tracking.SpmUtils as SpmBuilder
import com.gallafen.common.url.UrlHelper as UrlParamsBuilder
import app.tracking.SpmUtils as UrlSpmAppender
import com.gallafen.mall.res.ResIds
import com.gallafen.mall.res.ResLayouts
import com.gallafen.mall.stat.StatTracker
import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry
import com.r2.diablo.arch.component.navigation.Navigation as RouterNavigator
import com.r2.diablo.arch.componnent.gundamx.core.tools.ExtraBundle as BridgeParamsBuilder
import java.util.ArrayList
import java.util.LinkedHashMap

class Game1Row3PhotoViewHolder: LogViewHolder<ComponentBean> {

    /**
     * A patch hook shared by every instance. While it is null, each method runs its own body.
     */
    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }

    val horizontalRecycler: RecyclerView
    val titleView: TextView
    val moreView: TextView
    /**
     * Holds the last bound game item. bindData compares against it to skip a repeat bind, and the
     * stat and click code read it when an event fires.
     */
    var gameItem: GameItemBean? = null
    val adapter: RecyclerViewAdapter<GoodsListBean?>
    /**
     * Set in bindData just before gameItem. It supplies taskId and isCache to the stat events and
     * the detail URL.
     */
    var component: ComponentBean? = null

    constructor(view: View) : super(view) {
        horizontalRecycler = view.findViewById(ResIds.horizontal_recycler_view)
        titleView = view.findViewById(ResIds.game_card_tile);
        moreView = view.findViewById(ResIds.game_card_more);
        // Three columns, so goods at adapter positions 0, 1 and 2 form the first row and position
        // 3 starts the second.
        val layoutManager = GridLayoutManager(getContext(), 3)
        // For a RecyclerView nested in another list, this lets up to four inner items be
        // prefetched before the row scrolls into view.
        layoutManager.initialPrefetchItemCount = 4
        horizontalRecycler.layoutManager = layoutManager
        val viewTypeRegistry: ViewTypeRegistry<GoodsListBean?> = ViewTypeRegistry()
        viewTypeRegistry.setSpanLookup(GoodsSpanLookup)
        // View type 0 is the only type registered here, so every goods entry inflates this one
        // layout and shares the callback below.
        viewTypeRegistry.register(
            0, ResLayouts.main2_game_1row3photo_item_view,
            Game1Row3PhotoItemHolder::class.java,object : IViewholderItemCallback {
                // Sends the show variant (true) of both stat events. gotoGoodsDetail sends the
                // same pair with false to mark a click.
                override fun exposure(itemBean: GoodsListBean?, position: Int) {
                    val change = `$ipChange`
                    // When a hook is installed and supports this key, it receives the receiver and
                    // the arguments, and this body is skipped. The same guard opens every method
                    // in this file.
                    if (AndroidInstantRuntime.support(change, "878038660")) {
                        change?.`ipc$dispatch`(
                            "878038660",
                            arrayOf<Any?>(this, itemBean, position)
                        )
                        return
                    }
                    statGoodsCard(true, itemBean, position)
                    statGoodsOfCard(true, itemBean, position);
                }

                override fun gotoGoodsDetail(itemBean: GoodsListBean?, position: Int) {
                    val change = `$ipChange`
                    if (AndroidInstantRuntime.support(change, "-1625255075")) {
                        change?.`ipc$dispatch`(
                            "-1625255075",
                            arrayOf<Any?>(this, itemBean, position)
                        )
                        return
                    }
                    // detail url with task id, recommendation slot and spm appended as query parameters
                    val url: String? = itemBean?.detailUrl?.let { detailUrl ->
                        val params = LinkedHashMap<String, String?>()
                        params["task_id"] = component?.taskId
                        params["recid"] = itemBean.slotId
                        // The spm takes the position within the grid plus 1, matching the stat
                        // events.
                        params["spm"] = SpmBuilder.build("home2022", "goodsofcard", position + 1)
                        // The LinkedHashMap keeps task_id, recid and spm in insertion order for
                        // the appended query, and the flag true is passed straight to
                        // appendParams.
                        UrlParamsBuilder.appendParams(detailUrl, params, true)
                    }
                    // When detailUrl is null, url stays null, yet navigate is still called and
                    // both click stats are still sent.
                    RouterNavigator.navigate(url, null)
                    statGoodsCard(false, itemBean, position)
                    statGoodsOfCard(false, itemBean, position);
                }

                override fun clickLiveTag(item: GoodsListBean?, position: Int) {
                    val change = `$ipChange`
                    if (AndroidInstantRuntime.support(change, "-1581430075")) {
                        change?.`ipc$dispatch`(
                            "-1581430075",
                            arrayOf<Any?>(this, item, position)
                        )
                        return
                    }
                }

                /**
                 * 点击事件
                 */
                override fun clickPic(bean: GoodsListBean?, position: Int, builder:BridgeParamsBuilder) {
                    val change = `$ipChange`
                    if (AndroidInstantRuntime.support(change, "1381573612")) {
                        change?.`ipc$dispatch`(
                            "1381573612",
                            arrayOf<Any?>(this, bean, position,builder)
                        )
                        return
                    }
                }

                override fun clickFindSimilarity(bean: GoodsListBean?, position: Int) {
                    val change = `$ipChange`
                    if (AndroidInstantRuntime.support(change, "1449429661")) {
                        change?.`ipc$dispatch`(
                            "1449429661",
                            arrayOf<Any?>(this, bean, position)
                        )
                        return
                    }
                }

                // Card-level event: spm, position and index all use this card's adapter position
                // plus one, not the goods position. For example, a card at adapter position 2
                // reports goodscard index 3 for any goods inside it.
                private fun statGoodsCard(
                    isShow: Boolean, itemBean: GoodsListBean?, position: Int
                ) {
                    val change = `$ipChange`
                    if (AndroidInstantRuntime.support(change, "-118570553")) {
                        change?.`ipc$dispatch`(
                            "-118570553",
                            arrayOf<Any?>(this, isShow, itemBean, position)
                        )
                        return
                    }
                    val event = StatTracker.StatEventBuilder()
                    event.setSpm(StatTracker.buildSpm("goodscard", ((getItemPosition() + 1).toString())))
                    event.setTitle(gameItem?.title)
                    event.setPosition((getItemPosition() + 1))
                    event.setIndex(((getItemPosition() + 1).toString()))
                    event.setModule(("类目商品卡片"))
                    event.setType(("1"))
                    event.setSource(("商品"))
                    event.setSlotId(gameItem?.slotId)
                    event.setPlatformId(gameItem?.platformId)
                    event.setGameId(gameItem?.gameId)
                    event.setGameName(gameItem?.gameName)
                    event.setPid(gameItem?.pid)
                    event.setCid(gameItem?.cid)
                    event.setTrack(gameItem?.track)
                    event.setTaskId(component?.taskId)
                    // The key is the hash of gameItem.toString(), the same for every goods in this
                    // card. A null gameItem hashes the string "null".
                    StatTracker.report(isShow, event, gameItem.toString().hashCode())
                }

                // Goods-level event: spm and position use the goods' grid position plus one, so
                // the third goods gives 3. Index keeps the card's position plus one, so together
                // they locate the goods within the feed.
                private fun statGoodsOfCard(
                    isShow: Boolean, itemBean: GoodsListBean?, position: Int
                ) {
                    val change = `$ipChange`
                    if (AndroidInstantRuntime.support(change, "1082450046")) {
                        change?.`ipc$dispatch`(
                            "1082450046",
                            arrayOf<Any?>(this, isShow, itemBean, position)
                        )
                        return
                    }
                    val event = StatTracker.StatEventBuilder()
                    event.setSpm(StatTracker.buildSpm("goodsofcard", ((position + 1).toString())))
                    event.setGoodsId(itemBean?.goodsId)
                    event.setGoodsTitle(itemBean?.title)
                    event.setPrice(itemBean?.price)
                    event.setTitle(gameItem?.title)
                    event.setPosition((position + 1))
                    event.setIndex(((getItemPosition() + 1).toString()))
                    event.setSource(("商品"))
                    // slotId and track come from the goods itself, whereas the card event takes
                    // them from gameItem.
                    event.setSlotId(itemBean?.slotId)
                    event.setModule(("类目商品卡片"))
                    event.setType(("1"))
                    event.setPlatformId(gameItem?.platformId)
                    event.setGameId(gameItem?.gameId)
                    event.setGameName(gameItem?.gameName)
                    event.setPid(gameItem?.pid)
                    event.setCid(gameItem?.cid)
                    event.setTrack(itemBean?.track)
                    event.setTaskId(component?.taskId)
                    event.setIsCache(component?.isCache)
                    // Keyed by the goods' own toString hash, so each goods reports under its own
                    // key.
                    StatTracker.report(isShow, event, itemBean.toString().hashCode())
                }
            })
        // The adapter starts with an empty list. bindData replaces its items.
        adapter = RecyclerViewAdapter<GoodsListBean?>(getContext(), ArrayList<GoodsListBean?>(), viewTypeRegistry)
        horizontalRecycler.adapter = adapter;
    }

    /**
     * A single object shared by all holders, with its own hook separate from the companion's.
     */
    object GoodsSpanLookup : ViewTypeRegistry.SpanLookup<GoodsListBean?> {
        @JvmField
        @Transient
        var `$ipChange` : IpChange? = null
        override fun getSpan(list: List<GoodsListBean?>?, position: Int): Int {
            val change = `$ipChange`
            if (AndroidInstantRuntime.support(change, "-307073721")) {
                return change?.`ipc$dispatch`(
                    "-307073721",
                    arrayOf<Any?>(this, list, position)
                ) as Int;
            }
           return 0
        }
    }

    override fun bindData(component: ComponentBean?) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-462230885")) {
            change?.`ipc$dispatch`(
                "-462230885",
                arrayOf<Any?>(this, component)
            )
            return
        }
        // super.bindData runs even when the early return below skips the rest.
        super.bindData(component)
        // same game item as already bound: nothing to refresh
        val currentItem = this.gameItem
        // The comparison uses GameItemBean equality. On the first bind, gameItem is null, so
        // binding proceeds. If attrs is not a GameItemBean, the safe cast yields null, the
        // comparison fails and binding also proceeds.
        if (currentItem != null && currentItem == (component?.attrs as? GameItemBean)) {
            return
        }
        this.component = component;
        gameItem = component?.attrs as? GameItemBean
        // The cast expects a mutable list of goods. A null game item or null content passes null
        // to setItems.
        adapter.setItems(gameItem?.getContentBean() as MutableList<GoodsListBean?>?)
        titleView.text = gameItem?.title
        // Each rebind replaces the previous listener. Because it reads gameItem at click time, it
        // follows later binds.
        moreView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val clickChange = `$ipChange`
                if (AndroidInstantRuntime.support(clickChange, "305922990")) {
                    clickChange?.`ipc$dispatch`(
                        "305922990",
                        arrayOf<Any?>(this, view)
                    )
                    return
                }
                // Uses the same goodscard spm as the card stats: a card at adapter position 4
                // gives index 5. The spm is appended to targetUrl for navigation and then reused
                // in the event.
                val spm: String = StatTracker.buildSpm("goodscard", (getItemPosition() + 1).toString())
                val url: String? = gameItem?.targetUrl
                RouterNavigator.navigate(UrlSpmAppender.append(url, spm), null)
                val event: StatTracker.StatEventBuilder = StatTracker.StatEventBuilder()
                event.setSpm(spm)
                event.setTitle(((gameItem?.title)))
                event.setModule((("类目商品卡片")))
                event.setType((("1")))
                event.setIndex((((getItemPosition() + 1).toString())))
                // The "更多" source separates this more-button click from goods clicks inside the
                // same module.
                event.setSource(("更多"))
                event.setPlatformId(gameItem?.platformId)
                event.setGameId(gameItem?.gameId)
                event.setSlotId((gameItem?.slotId))
                event.setGameName(gameItem?.gameName)
                event.setPid(gameItem?.pid)
                event.setCid(gameItem?.cid)
                event.setPosition((getItemPosition() + 1))
                event.setIndex(((getItemPosition() + 1).toString()))
                event.setTrack(gameItem?.track)
                event.setTaskId(this@Game1Row3PhotoViewHolder.component?.taskId)
                event.setIsCache(this@Game1Row3PhotoViewHolder.component?.isCache)
                // false marks a click. It is keyed by the gameItem hash, like the card exposure.
                StatTracker.report(false, event, gameItem.toString().hashCode())
            }

        })
    }

}

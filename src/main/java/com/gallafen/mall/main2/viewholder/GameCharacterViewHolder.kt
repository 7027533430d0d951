/*
 * Shows a titled card holding a three-column grid of character items, and reports click and
 * exposure stats for the card and for each item. The holder binds a ComponentBean whose attrs is a
 * GameItemBean, and the item list taken from it fills an inner adapter whose only view type is
 * GameCharacterItemHolder. Item clicks and exposures come back through the listener set up in
 * init, which calls reportItemStat and reportGameStat. Both report methods read the component and
 * gameItem fields that onBindItemData stores, so they report nothing until a bind supplies a
 * GameItemBean.
 */
package com.gallafen.mall.main2.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.r2.diablo.arch.component.navigation.Navigation as RouterNavigator
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry as ViewTypeConfig
import com.gallafen.mall.main2.R
import com.gallafen.mall.main2.bean.ComponentBean
import com.gallafen.mall.main2.bean.GameItemBean
import com.gallafen.mall.main2.bean.ItemBean
import com.gallafen.mall.stat.StatTracker
import com.gallafen.base.uikit.widget.LogViewHolder
import app.tracking.SpmUtils as UrlSpmAppender
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter

class GameCharacterViewHolder(view: View) : LogViewHolder<ComponentBean>(view) {

    private val recyclerView: RecyclerView = view.findViewById(R.id.horizontal_recycler_view)
    private val titleView: TextView = view.findViewById(R.id.game_card_tile)
    /**
     * Created once in init with an empty list; each new bind replaces its contents through setAll.
     */
    private val adapter: RecyclerViewAdapter<ItemBean>

    /**
     * The last bound component; the report methods take taskId and isCache from it.
     */
    private var component: ComponentBean? = null
    /**
     * The component's attrs cast to GameItemBean, or null when attrs is another type;
     * onBindItemData also compares against it to skip identical content.
     */
    private var gameItem: GameItemBean? = null

    init {
        // Three columns, so seven items lay out in rows of 3, 3 and 1.
        val layoutManager = GridLayoutManager(context, 3)
        layoutManager.initialPrefetchItemCount = 4
        recyclerView.layoutManager = layoutManager

        val viewTypeConfig = ViewTypeConfig<ItemBean>()
        // Every item maps to view type 0, so the one registered layout and holder serve the whole
        // list.
        viewTypeConfig.setTypeCallback { _, _ -> 0 }
        viewTypeConfig.setTypeView(0, R.layout.main2_game_character_item_view, GameCharacterItemHolder::class.java, object : GameCharacterItemHolder.ItemClickListener {
            override fun onItemClick(item: ItemBean?, position: Int) {
                // Stores a 1-based position on the item, so index 0 becomes position 1, which
                // reportItemStat then reads.
                item?.position = position + 1
                RouterNavigator.navigate(UrlSpmAppender.appendSpm(item?.targetUrl, StatTracker.buildSpm("character_item", position.toString())), null)
                // A click is reported both as an item event and as a card event, while an exposure
                // below reports only the item.
                reportItemStat(false, item)
                reportGameStat(false)
            }

            override fun onItemExposure(item: ItemBean?, position: Int) {
                item?.position = position + 1
                reportItemStat(true, item)
            }
        })
        adapter = RecyclerViewAdapter(context, ArrayList<ItemBean>(), viewTypeConfig)

        recyclerView.adapter = adapter
    }

    /**
     * Reports a card exposure each time the card becomes visible; before any bind this does
     * nothing because component is null.
     */
    override fun onVisibleToUser() {
        super.onVisibleToUser()
        reportGameStat(true)
    }

    override fun onBindItemData(item: ComponentBean?) {
        super.onBindItemData(item)
        // A null gameItem never matches, so the first bind always proceeds; on a match the stored
        // component is left as it was.
        if (gameItem != null && gameItem == item?.attrs as? GameItemBean) {
            return // 相同内容无需更新
        }
        this.component = item
        gameItem = item?.attrs as? GameItemBean

        // Null when attrs is not a GameItemBean, and the adapter is then given null.
        val itemList = gameItem?.getContentBean<List<ItemBean>>()
        adapter.setAll(itemList)

        titleView.setText("角色专区")
        // Clears the listener from an earlier bind, so a recycled holder whose new list is empty
        // or null does not keep a stale click target.
        helper.getRootView().setOnClickListener(null)
        itemList?.let { list ->
            if (list.isNotEmpty()) {
                // Tapping the card itself opens the first item and reports it as an item click and
                // a card click.
                helper.getRootView().setOnClickListener {
                    RouterNavigator.navigate(UrlSpmAppender.appendSpm(list[0].getTargetUrl(), StatTracker.buildSpm("character_item", itemPosition.toString())), null)
                    reportItemStat(false, list[0])
                    reportGameStat(false)
                }
            }
        }

    }

    /**
     * Builds an item event from the given item plus card fields from gameItem and component, and
     * does nothing unless both are set; the last argument to report is the hash of the item's
     * toString, so a null item hashes the string "null".
     */
    fun reportItemStat(isExp: Boolean, item: ItemBean?) {
        component?.let { component ->
            gameItem?.let { item1 ->
                val builder = StatTracker.StatEventBuilder().apply {
                    setSpm(StatTracker.buildSpm("character_item", item?.position.toString()))
                    setItemId(item?.id?.toString())
                    setItemTitle(item?.title)
                    // Falls back to 0 when the item or its position is null.
                    setPosition(item?.position?:0)
                    // One more than itemPosition, so itemPosition 1 gives card position 2.
                    setCardPosition((itemPosition + 1).toString())
                    setCardName("三国角色商品卡片")
                    setCardType("3")
                    setCardStyle("1")
                    setContentType("商品")
                    setTrack(item1.track)
                    setPid(item1.pid)
                    setCid(item1.cid)
                    setTaskId(component.taskId)
                    setIsCache(component.isCache)
                }

                StatTracker.report(isExp, builder, item.toString().hashCode())
            }
        }
    }

    /**
     * Card-level counterpart of reportItemStat: spm, position and card position all use
     * itemPosition + 1, and the hash passed to report comes from gameItem rather than from an
     * item.
     */
    fun reportGameStat(isExp: Boolean) {
        component?.let { component ->
            gameItem?.let { item ->
                val builder = StatTracker.StatEventBuilder().apply {
                    setSpm(StatTracker.buildSpm("character_card", (itemPosition + 1).toString()))
                    setCardTitle(item?.title)
                    setPosition(itemPosition+1)
                    setCardPosition((itemPosition + 1).toString())
                    setCardName("三国角色商品卡片")
                    setCardType("3")
                    setContentType("商品")
                    setCardStyle("1")
                    setPlatformId(item.platformId)
                    setGameId(item.gameId)
                    setGameName(item.gameName)
                    setPid(item.pid)
                    setCid(item.cid)
                    setTrack(item.track)
                    setTaskId(component.taskId)
                }

                StatTracker.report(isExp, builder, item.toString().hashCode())
            }
        }
    }
}

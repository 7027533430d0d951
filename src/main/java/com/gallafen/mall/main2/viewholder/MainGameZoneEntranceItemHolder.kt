/*
 * Renders a home-feed game-zone entrance card and reports its exposure and clicks. bindData reads
 * a GameZoneEntrance from the component attrs. It sets the title, colours and background from the
 * entrance config, and passes the config's tag list to an adapter that fills a flex container. The
 * adapter is built once per holder by initTagAdapter, so each bind runs that first. Exposure and
 * click build the same set of stat fields under one spm page id. A click then opens targetUrl with
 * that page id appended.
 */
package com.gallafen.mall.main2.viewholder

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.gallafen.mall.main2.bean.ComponentBean
import com.gallafen.mall.main2.bean.GameZoneEntrance
import com.gallafen.mall.main2.bean.GameZoneTag
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.ui.MaxHeightFlexContainer
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry
import com.r2.diablo.arch.component.navigation.Navigation as RouterNavigator
import com.gallafen.mall.res.ResColors
import com.gallafen.mall.res.ResIds
import com.gallafen.mall.res.ResLayouts
import com.gallafen.mall.stat.StatTracker
import com.gallafen.base.common.ColorUtils
import app.tracking.SpmUtils as UrlSpmAppender
import com.gallafen.common.imageloader.ImageHelper as ImageLoader
class MainGameZoneEntranceItemHolder(itemView: View): LogViewHolder<ComponentBean>(itemView) {
    /**
     * Stays null until the first bind, then is kept and reused every time this holder is rebound.
     */
    private var tagAdapter: RecyclerViewAdapter<GameZoneTag>? = null


    override fun bindData(data: ComponentBean?) {
        super.bindData(data)
        // Must run before the config block, so tagAdapter already exists when the tag list is
        // handed to it; on later binds it returns at once.
        initTagAdapter()
        val entrance = data?.attrs as GameZoneEntrance
        helper.setText(ResIds.titleTv, entrance.gameName + "游戏专区 >")
        entrance.config?.let {
            // Tag colouring sits inside this check, so tags only get charColor and a background
            // when the config sets a text colour; white is the fallback passed for the title.
            if (it.charColor != null) {
                (helper.getView(ResIds.titleTv) as TextView?)?.setTextColor(ColorUtils.parseColor(it.charColor,
                    Color.WHITE))

                // Each tag takes the entrance text colour and one of two resource colours, picked
                // by isSystemEntrance.
                it.itemList?.forEach { tag ->
                    tag.charColor = it.charColor
                    tag.tagBackgroundColor = context.resources.getColor(
                        if (it.isSystemEntrance) ResColors.color_default_tag_bg else ResColors.color_custom_tag_bg)
                }
            }
            if (it.backgroundColor != null) {
                // A fixed hex colour is passed as the fallback when backgroundColor cannot be
                // used.
                helper.getView<View>(ResIds.rootView)?.setBackgroundColor(ColorUtils.parseColor(it.backgroundColor,
                    Color.parseColor("#4278D3")))
            }
            if (it.backgroundPic != null) {
                ImageLoader.load(helper.getView(ResIds.backgroundIv) as ImageView?, it.backgroundPic)
            }
            // With no item list, an empty list is still passed, so the adapter gets a list on
            // every bind that has a config.
            if (it.itemList != null) {
                tagAdapter?.b(it.itemList)
            } else {
                tagAdapter?.b(emptyList())
            }
        }

        // The listener is replaced on each bind, so a click always uses the entrance bound last.
        helper.root.setOnClickListener(EntranceClickListener(entrance))
    }

    override fun onExposed() {
        super.onExposed()
        val component = data
        val entrance = component?.attrs as GameZoneEntrance?
        if (entrance != null) {
            val pageId = StatTracker.buildSpm("gamezone", "0")
            val builder = StatTracker.StatEventBuilder().apply {
                setPageId(pageId)
                setGameName(entrance.gameName)
                setGameId(entrance.gameId)
                setTargetUrl(entrance.targetUrl)
                // Each tag's toString() is joined with "/", so tags A and B give "A/B"; a null
                // list gives an empty string.
                setTags(if (entrance.config?.itemList == null) ""
                else entrance.config?.itemList!!.joinToString("/"))
            }
            // The second argument is the hash code of the builder's string form.
            StatTracker.reportShow(builder, builder.toString().hashCode())
        }
    }

    /**
     * 主动拉起一个游戏专区
     *
     */
    class EntranceClickListener(private val entrance: GameZoneEntrance) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The click event and the opened URL share this page id, and the click is reported
            // before navigation.
            val pageId = StatTracker.buildSpm("gamezone", "0")
            StatTracker.reportClick(
                StatTracker.StatEventBuilder().apply {
                    setPageId(pageId)
                    setGameName(entrance.gameName)
                    setGameId(entrance.gameId)
                    setTargetUrl(entrance.targetUrl)
                    setTags(if (entrance.config?.itemList == null) ""
                    else entrance.config?.itemList!!.joinToString("/"))
                }
            )
            RouterNavigator.open(UrlSpmAppender.append(entrance.targetUrl, pageId), null)
        }

    }

    /**
     * 首次绑定时创建标签列表的适配器
     */
    fun initTagAdapter() {
        if (tagAdapter != null) {
            return
        }
        // Tag chips are shown inside this container, which receives the adapter below.
        val flexLayout = helper.getView(ResIds.tagContainer) as MaxHeightFlexContainer
        val builder = ViewTypeRegistry<GameZoneTag>(ItemTypeResolver.instance)
        // Registers the tag holder under view type 1, the only type ItemTypeResolver ever returns.
        builder.register(1, MainGameZoneTagItemHolder.layoutId, MainGameZoneTagItemHolder::class.java)
        tagAdapter = RecyclerViewAdapter<GameZoneTag>(context, builder)
        flexLayout.setAdapter(tagAdapter!!)
    }

    /**
     * Returns 1 for every position, so every tag uses MainGameZoneTagItemHolder; one shared
     * instance serves all holders.
     */
    class ItemTypeResolver<T>: ViewTypeRegistry.TypeMapper<GameZoneTag> {
        companion object {
            val instance = ItemTypeResolver<Any>()
        }

        override fun getItemViewType(list: List<GameZoneTag>, i: Int): Int {
            return 1
        }

    }

    companion object {
        val layoutId = ResLayouts.main2_item_game_zone_entrance
    }

}

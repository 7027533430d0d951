/*
 * Shows one category card on the home page: a title, a list of goods, a "more" link and a "change"
 * button, all driven by a ComponentBean whose attrs hold a GameItemBean. The holder's listener is
 * cast to GoodsProvider, which serves goods lists keyed by gameId, cid and pid. bind first takes
 * the provider's cached list, or else the list carried in the home data, and then subscribes this
 * holder as an Observer for that key. Later updates arrive through onChanged, and attach and
 * detach re-subscribe and unsubscribe the holder. Item callbacks, clicks and exposures each report
 * StatTracker events built from the shared componentBean and gameItemBean fields.
 */
package com.gallafen.mall.main2.viewholder

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.mall.goods.api.IGoodsService
import com.gallafen.mall.goods.api.IViewholderItemCallback
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.mall.main2.bean.ComponentBean
import com.gallafen.mall.main2.bean.GameItemBean
import com.gallafen.base.uikit.widget.LogViewHolder
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import app.tracking.SpmUtils as SpmBuilder
import com.gallafen.common.url.UrlHelper as UrlParamsBuilder
import com.gallafen.mall.stat.LiveSliceUrlBuilder
import app.tracking.SpmUtils as UrlSpmAppender
import com.gallafen.mall.res.ResIds
import com.gallafen.mall.res.ResLayouts
import com.gallafen.mall.stat.StatTracker
import com.gallafen.mall.stat.StatTracker.StatEventBuilder
import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry
import com.r2.diablo.arch.component.hradapter.viewholder.SimpleItemBinder as ItemViewHolderListener
import com.r2.diablo.arch.component.navigation.Navigation as RouterNavigator
import com.gallafen.arch.core.axis.Axis as ServiceLocator
import com.r2.diablo.arch.componnent.gundamx.core.tools.ExtraBundle as BridgeParamsBuilder
import com.r2.diablo.arch.library.base.log.Logger

/**
 * 类目商品卡片-单行 ViewHolder
 */
class Game3Row1PhotoViewHolder(
    view: View
) : LogViewHolder<ComponentBean>(view), Observer<List<GoodsListBean>> {

    /**
     * Contract the holder expects from its listener; every call reaches it through a nullable
     * cast, so a missing listener makes all provider steps no-ops. changeGoods returns true when a
     * new batch was requested, and the holder starts its spinner only then. observe and
     * removeObserve must be called with the same key and observer to pair up.
     */
    interface GoodsProvider {
        // 以gameId,cid,pid为key获取商品列表。
        // 如果当前没有对应的商品列表则返回null
        fun getCachedGoods(gameId: String?, cid: String?, pid: String?): List<GoodsListBean>?
        fun changeGoods(gameId: String?, cid: String?, pid: String?, type: Int?): Boolean
        fun observe(gameId: String?, cid: String?, pid: String?, observer: Observer<List<GoodsListBean>>)
        fun removeObserve(gameId: String?, cid: String?, pid: String?, observer: Observer<List<GoodsListBean>>)
    }

    /**
     * View references are resolved once in init and reused across every bind.
     */
    private val recyclerView: RecyclerView
    private val titleView: TextView
    private val moreView: View
    private val changeView: View
    private val loadingView: View
    private val adapter: RecyclerViewAdapter<GoodsListBean>

    /**
     * Spinner animation on loadingView, kept so that onChanged, bind, detach or a second click can
     * cancel it.
     */
    private var rotateAnimator: ValueAnimator? = null

    /**
     * Set only by bind when the attrs change; click and stat code reads it for taskId and isCache.
     */
    private var componentBean: ComponentBean? = null
    /**
     * Card data taken from componentBean.attrs; its gameId, cid and pid form the provider key.
     */
    private var gameItemBean: GameItemBean? = null
    /**
     * Last list handed to the adapter, compared in setGoodsList to skip identical updates.
     */
    private var goodsList : List<GoodsListBean>? = null

    init {
        recyclerView = view.findViewById(ResIds.horizontal_recycler_view)
        titleView = view.findViewById(ResIds.game_card_tile)
        moreView = view.findViewById(ResIds.game_card_more)
        changeView = view.findViewById(ResIds.game_card_change)
        loadingView = view.findViewById(ResIds.icon_loading)
        // Vertical scrolling is turned off for this nested list.
        val manager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // Asks the layout manager to prefetch four items when this list sits inside a scrolling
        // parent.
        manager.initialPrefetchItemCount = 4
        recyclerView.layoutManager = manager

        // Only view type 0 is registered, and ViewTypeResolver returns 0 for every position, so
        // every goods item uses the layout and holder class supplied by IGoodsService.
        val registry = ViewTypeRegistry<GoodsListBean>()
        registry.setItemTypeResolver(ViewTypeResolver)
        registry.add(
            0,
            ResLayouts.common_item_new_goods_list,
            ServiceLocator.get(IGoodsService::class.java).getItemViewHolder() as Class<out ItemViewHolder<*>>,
            object : IViewholderItemCallback {
                override fun clickFindSimilarity(bean: GoodsListBean?, position: Int) {
                }

                // One exposure produces up to three events: the card, the goods item, and the live
                // tag if the item has one.
                override fun exposure(itemBean: GoodsListBean?, position: Int) {
                    statGoodsCard(true, itemBean, position)
                    statGoodsOfCard(true, itemBean, position)
                    statLiveTagOfCard(true, itemBean, position)
                }

                // The detail URL gets task_id, recid and spm parameters. Example: the item at
                // position 2 gets spm built from "home2022", "goodsofcard" and 3. When the item or
                // its detailUrl is null, the URL passed to navigate is null, and the click is
                // still reported.
                override fun gotoGoodsDetail(itemBean: GoodsListBean?, position: Int) {
                    val targetUrl: String? = itemBean?.detailUrl
                    val url = if (null == itemBean || null == targetUrl) {
                        null
                    } else {
                        UrlParamsBuilder.buildUrl(
                            targetUrl, mutableMapOf(
                                "task_id" to componentBean?.taskId,
                                "recid" to itemBean.slotId,
                                "spm" to SpmBuilder.build("home2022", "goodsofcard", position + 1)
                            ), true
                        )
                    }

                    RouterNavigator.navigate(url, null)
                    statGoodsCard(false, itemBean, position)
                    statGoodsOfCard(false, itemBean, position)
                }

                // A picture click only reports events, with formPicClick set so the element name
                // becomes the picture variant.
                override fun clickPic(bean: GoodsListBean?, position: Int, params: BridgeParamsBuilder) {
                    statGoodsCard(false, bean, position, true)
                    statGoodsOfCard(false, bean, position, true)
                }

                // Navigation and the live-tag click event happen only when the item's live slice
                // URL is non-empty. The live spm uses the item position plus one.
                override fun clickLiveTag(itemBean: GoodsListBean?, position: Int) {
                    // 打开直播
                    val liveUrl = itemBean?.liveSliceTagDTO?.liveSliceUrl
                    if (!TextUtils.isEmpty(liveUrl)) {
                        RouterNavigator.navigate(
                            LiveSliceUrlBuilder.build(
                                itemBean?.liveSliceTagDTO?.liveSliceUrl,
                                StatTracker.buildSpm("livetagofcard", (position + 1).toString())
                            ), null
                        )
                        statLiveTagOfCard(false, itemBean, position)
                    }
                }

                // 商品显示
                private fun statGoodsCard(
                    isShow: Boolean, itemBean: GoodsListBean?, position: Int, formPicClick: Boolean = false
                ) {
                    // Card-level event. The card position comes from this holder's itemPosition
                    // plus one, not from the item position passed in. The exposure branch names
                    // the element "商品", and the click branch names the picture or text element
                    // depending on formPicClick.
                    if (isShow) {
                        StatTracker.report(
                            true, StatEventBuilder().apply {
                                setSpm(StatTracker.buildSpm("goodscard", (this@Game3Row1PhotoViewHolder.itemPosition + 1).toString()))
                                setCardName(gameItemBean?.title)
                                setPosition(this@Game3Row1PhotoViewHolder.itemPosition + 1)
                                setCardPosition((this@Game3Row1PhotoViewHolder.itemPosition + 1).toString())
                                setCardType("类目商品卡片")
                                setCardStyle("1")
                                setElementName("商品")
                                setSlotId(gameItemBean?.slotId)
                                setPlatformId(gameItemBean?.platformId)
                                setGameId(gameItemBean?.gameId)
                                setGameName(gameItemBean?.gameName)
                                setPid(gameItemBean?.pid)
                                setCid(gameItemBean?.cid)
                                setTrack(gameItemBean?.track)
                                setTaskId(componentBean?.taskId)
                                setIsCache(componentBean?.isCache)
                            }, gameItemBean.toString().hashCode()
                        )
                    } else {
                        StatTracker.report(
                            isShow, StatEventBuilder().apply {
                                setSpm(StatTracker.buildSpm("goodscard", (this@Game3Row1PhotoViewHolder.itemPosition + 1).toString()))
                                setCardName(gameItemBean?.title)
                                setPosition(this@Game3Row1PhotoViewHolder.itemPosition + 1)
                                setCardPosition((this@Game3Row1PhotoViewHolder.itemPosition + 1).toString())
                                setCardType("类目商品卡片")
                                setCardStyle("1")
                                setElementName(if (formPicClick) "商品图" else "商品文字信息")
                                setSlotId(gameItemBean?.slotId)
                                setPlatformId(gameItemBean?.platformId)
                                setGameId(gameItemBean?.gameId)
                                setGameName(gameItemBean?.gameName)
                                setPid(gameItemBean?.pid)
                                setCid(gameItemBean?.cid)
                                setTrack(gameItemBean?.track)
                                setTaskId(componentBean?.taskId)
                                setIsCache(componentBean?.isCache)
                            }, gameItemBean.toString().hashCode()
                        )
                    }
                }

                // 商品卡页显示
                private fun statGoodsOfCard(
                    isShow: Boolean, itemBean: GoodsListBean?, position: Int, formPicClick: Boolean = false
                ) {
                    val builder = StatEventBuilder()
                    builder.setSpm(StatTracker.buildSpm("goodsofcard", (position + 1).toString()))
                    builder.setGoodsId(itemBean?.goodsId)
                    builder.setGoodsTitle(itemBean?.title)
                    builder.setPrice(itemBean?.price)
                    builder.setCardName(gameItemBean?.title)
                    builder.setPosition(position + 1)
                    builder.setCardPosition((this@Game3Row1PhotoViewHolder.itemPosition + 1).toString())
                    builder.setElementName(if (isShow) "商品" else (if (formPicClick) "商品图" else "商品文字信息"))
                    builder.setSlotId(itemBean?.slotId)
                    builder.setCardType("类目商品卡片")
                    builder.setCardStyle("1")
                    builder.setPlatformId(gameItemBean?.platformId)
                    builder.setGameId(gameItemBean?.gameId)
                    builder.setGameName(gameItemBean?.gameName)
                    builder.setPid(gameItemBean?.pid)
                    builder.setCid(gameItemBean?.cid)
                    builder.setTrack(itemBean?.track)
                    builder.setTaskId(componentBean?.taskId)
                    builder.setIsCache(componentBean?.isCache)

                    StatTracker.report(isShow, builder, itemBean.toString().hashCode())
                }

                // 直播显示
                private fun statLiveTagOfCard(isShow: Boolean, itemBean: GoodsListBean?, position: Int) {
                    // Items without a live slice tag produce no live event, for exposure or for
                    // click.
                    if (null == itemBean || null == itemBean.liveSliceTagDTO) {
                        return
                    }
                    val builder = StatEventBuilder()
                    builder.setSpm(StatTracker.buildSpm("livetagofcard", (position + 1).toString()))
                    builder.setGoodsId(itemBean.goodsId)
                    builder.setPosition(position + 1)
                    builder.setGoodsTitle(itemBean.title)
                    builder.setPrice(itemBean.price)
                    builder.setCardName(gameItemBean?.title)
                    builder.setSlotId(itemBean.slotId)
                    builder.setPlatformId(gameItemBean?.platformId)
                    builder.setGameId(gameItemBean?.gameId)
                    builder.setGameName(gameItemBean?.gameName)
                    builder.setPid(gameItemBean?.pid)
                    builder.setCid(gameItemBean?.cid)
                    builder.setTrack(gameItemBean?.track)
                    builder.setTaskId(componentBean?.taskId)
                    builder.setCardType("类目商品卡片")
                    builder.setCardStyle("1")
                    // Extra parameters for the live event. view_img joins goodsId and position
                    // plus one, so goods "g1" at position 0 gives "g1.1".
                    val launchExt = mutableMapOf<String, Any?>().apply {
                        put("live_room_id", itemBean.liveExtInfo)
                        put("live_slice_id", itemBean.videoExtInfo)
                        put("system_CID", itemBean.category?.categoryId)
                        put("publisher", itemBean.category?.categoryName)
                        put("view_img", "${itemBean.goodsId}.${position + 1}")
                        put("scene_id", itemBean.track.sceneId)
                        put("item_name", itemBean.liveSliceTagDTO.tagName)
                    }
                    builder.setParams(launchExt)
                    StatTracker.report(isShow, builder, itemBean.liveSliceTagDTO.hashCode())
                }
            },
            MainTagItemCallback()
        )
        // The adapter starts empty; data reaches it only through setGoodsList.
        adapter = RecyclerViewAdapter(context, arrayListOf(), registry)
        recyclerView.adapter = adapter
        moreView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Clicks before the first bind, or on a card whose attrs are not a GameItemBean,
                // do nothing.
                if (null == componentBean || null == gameItemBean) {
                    return
                }
                val spm = StatTracker.buildSpm("goodscard", (itemPosition + 1).toString())
                // The same spm string is appended to the target URL and used in the "更多" event, so
                // the navigation and the report share one value.
                RouterNavigator.navigate(UrlSpmAppender.append(gameItemBean?.targetUrl, spm), null)

                StatTracker.report(false, StatEventBuilder().apply {
                    setSpm(spm)
                    setCardName(gameItemBean?.title)
                    setCardType("类目商品卡片")
                    setCardStyle("1")
                    setCardPosition((this@Game3Row1PhotoViewHolder.itemPosition + 1).toString())
                    setElementName("更多")
                    setPlatformId(gameItemBean?.platformId)
                    setGameId(gameItemBean?.gameId)
                    setGameName(gameItemBean?.gameName)
                    setPid(gameItemBean?.pid)
                    setCid(gameItemBean?.cid)
                    setPosition(itemPosition + 1)
                    setTrack(gameItemBean?.track)
                    setTaskId(componentBean?.taskId)
                }, gameItemBean.toString().hashCode()
                )
            }
        })
        changeView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (null == componentBean || null == gameItemBean) {
                    return
                }
                // Asks the provider for another batch under the current key. A null listener gives
                // null, and that is treated like false.
                val changed = (listener as GoodsProvider?)?.changeGoods(
                    gameItemBean?.gameId,
                    gameItemBean?.cid,
                    gameItemBean?.pid,
                    gameItemBean?.type
                )

                if (changed == true) {
                    // Any earlier spinner is cancelled before a new one replaces it, so two
                    // animators never drive the same view.
                    rotateAnimator?.cancel()
                    // Rotates from the current angle through one full turn counter-clockwise. For
                    // example, a rotation of 30 animates to -330. Starting from the current angle
                    // avoids a jump when a cancelled spin left the view part-way round.
                    rotateAnimator = ObjectAnimator.ofFloat(
                        loadingView,
                        "rotation",
                        loadingView.rotation,
                        loadingView.rotation - 360
                    )
                    // setDuration returns the animator, so the repeat count lands on the same
                    // object: a 600 ms turn that repeats until cancelled.
                    rotateAnimator?.setDuration(600)?.repeatCount = Animation.INFINITE

                    rotateAnimator?.interpolator = AccelerateDecelerateInterpolator()

                    rotateAnimator?.start()

                    val spm = StatTracker.buildSpm("goodscard", (itemPosition + 1).toString())

                    // The "换一换" event is reported only when the provider accepted the change
                    // request.
                    StatTracker.report(false, StatEventBuilder().apply {
                        setSpm(spm)
                        setCardName(gameItemBean?.title)
                        setCardType("类目商品卡片")
                        setCardStyle("1")
                        setCardPosition((this@Game3Row1PhotoViewHolder.itemPosition + 1).toString())
                        setElementName("换一换")
                        setPlatformId(gameItemBean?.platformId)
                        setGameId(gameItemBean?.gameId)
                        setGameName(gameItemBean?.gameName)
                        setPid(gameItemBean?.pid)
                        setCid(gameItemBean?.cid)
                        setPosition(itemPosition + 1)
                        setTrack(gameItemBean?.track)
                        setTaskId(componentBean?.taskId)
                    }, gameItemBean.toString().hashCode()
                    )
                }
            }
        })
    }

    /**
     * Subscribes again each time the view returns to the window, using the key of the current
     * gameItemBean.
     */
    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        (listener as GoodsProvider?)?.observe(gameItemBean?.gameId, gameItemBean?.cid, gameItemBean?.pid, this)
    }

    /**
     * Unsubscribes and stops the spinner, so a detached holder gets no list updates and leaves no
     * animation running.
     */
    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        Logger.debug("MainViewModel Game3Row1PhotoViewHolder onDetachedFromWindow")
        (listener as GoodsProvider?)?.removeObserve(gameItemBean?.gameId, gameItemBean?.cid, gameItemBean?.pid, this)
        rotateAnimator?.cancel()
    }

    /**
     * Sets the list and hands it to the adapter. It returns early when a non-null stored list
     * equals the new one, so repeated identical updates cost nothing. A null list is stored and
     * passed on.
     */
    fun setGoodsList(List: List<GoodsListBean>?) {
        if (goodsList != null && goodsList == List) return
        goodsList = List
        //类目入口3需要对所有数据去除图片
        if (componentBean?.type == 3) {
            goodsList?.forEach {
                it.images = null
                it.defaultImage = null
            }
        }

        adapter.b(List)
    }

    override fun bind(data: ComponentBean?) {
        super.bind(data)
        // When the new attrs equal the current GameItemBean, bind returns here. componentBean, the
        // list and the subscription then all stay as they were.
        if (gameItemBean != null && gameItemBean == data?.attrs as? GameItemBean) return
        // Teardown for the old key runs before the fields change, because removeObserve needs the
        // old gameId, cid and pid.
        rotateAnimator?.cancel()

        (listener as GoodsProvider?)?.removeObserve(
            gameItemBean?.gameId,
            gameItemBean?.cid,
            gameItemBean?.pid,
            this
        )

        // Clearing goodsList stops setGoodsList's equality check from skipping the first list of
        // the new card.
        goodsList = null
        componentBean = data
        gameItemBean = data?.attrs as? GameItemBean
        titleView.text = gameItemBean?.title

        // The provider cache takes priority. The home data's contentBean is used only when the
        // provider has nothing for this key or no listener is present.
        var list: List<GoodsListBean>? = (listener as GoodsProvider?)?.getCachedGoods(
            gameItemBean?.gameId,
            gameItemBean?.cid,
            gameItemBean?.pid
        )
        if (list == null) {
            // use the goods list in home data
            Logger.debug("MainViewModel Game3Row1PhotoViewHolder no cache, use home data")
            list = gameItemBean?.contentBean as List<GoodsListBean>?
        }
        // The list is shown before observe is called, and observe uses the new key because
        // gameItemBean is already replaced.
        setGoodsList(list)
        (listener as GoodsProvider?)?.observe(gameItemBean?.gameId, gameItemBean?.cid, gameItemBean?.pid, this)
    }

    /**
     * The spinner stops on every update. A null or empty list leaves the goods on screen
     * unchanged.
     */
    override fun onChanged(t: List<GoodsListBean>?) {
        Logger.debug("MainViewModel Game3Row1PhotoViewHolder onChanged ${t?.size}")
        // stop the loading animation started by the change button
        rotateAnimator?.cancel()
        if (!t.isNullOrEmpty()) setGoodsList(t)
    }

    /**
     * Tags each goods item view created by this card's adapter with the string "main".
     */
    class MainTagItemCallback : ItemViewHolderListener<GoodsListBean>() {
        override fun onViewHolderCreated(holder: ItemViewHolder<GoodsListBean>?) {
            super.onViewHolderCreated(holder)
            holder?.itemView?.tag = "main"
        }
    }

    /**
     * Resolves every position to type 0, the single type registered in init.
     */
    private object ViewTypeResolver : ViewTypeRegistry.ItemTypeResolver<GoodsListBean> {
        override fun getItemType(list: List<GoodsListBean>, position: Int): Int = 0
    }
}

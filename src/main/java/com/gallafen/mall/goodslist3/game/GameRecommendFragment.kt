/*
 * Shows a paginated game recommendation feed whose rows are banners, game cards, goods items and
 * DX cards, each mapped to a holder by its item type. onCreate decodes the arguments into params
 * for the view model and GameRecStatClient. The first page loads on the first resume, and the view
 * model's page, refresh and scroll LiveData drive later changes to the list. Goods callbacks send
 * users to the detail or picture browser pages and report exposure and click stats through
 * statGoodsEvent, whose builder comes from generateGoodsStatBuilder.
 */
package com.gallafen.mall.goodslist3.game

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.arch.core.axis.Axis as ServiceManager2
import com.r2.diablo.arch.componnent.gundamx.core.tools.ExtraBundle
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.r2.diablo.arch.component.hradapter.model.HomeItem
import com.r2.diablo.arch.component.navigation.Navigation as Router
import com.gallafen.common.mtop.ResultState
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import app.tracking.SpmUtils as SpmBuilder
import com.gallafen.common.url.UrlHelper
import lib.app.dynamic.util.DxDataUtils as DxItemTypeHelper
import com.gallafen.mall.res.LayoutIds
import shared.mall.biz.goods.page.GoodsParamsCodec
import lib.mall.goods.list.main.GoodsStatCallback as PaginationStatProvider
import shared.mall.goods.list.game.callback.TitleCallback
import com.gallafen.mall.pagination.PageData
import com.gallafen.mall.PageRouter
import com.alibaba.fastjson.JSONObject
import com.gallafen.common.ext.SharedViewModelStoreOwner
import com.gallafen.common.ext.viewModelStoreOwnerMap
import com.gallafen.dinamicx.api.DXCardEngine
import com.gallafen.dinamicx.api.IDinamicxService
import com.gallafen.mall.goods.api.IGoodsService
import com.gallafen.mall.goods.api.IViewholderItemCallback
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.mall.goodslist3.bean.isGoodsLessReco
import com.gallafen.mall.goodslist3.game.bean.GameRecStatClient
import com.gallafen.mall.goodslist3.game.bean.putArgIfNotEmpty
import com.gallafen.mall.goodslist3.game.viewholder.Game1Row3PlusViewHolder
import com.gallafen.mall.goodslist3.game.viewholder.GameEntranceBigViewHolder
import com.gallafen.mall.goodslist3.game.viewholder.GameNewestTitleViewHolder
import com.gallafen.mall.goodslist3.game.viewholder.GameRecommendViewHolder
import com.gallafen.mall.goodslist3.game.viewholder.GameSixInOneViewHolder
import com.gallafen.mall.goodslist3.ui.list.GoodsListEmptyCardViewHolder
import com.gallafen.mall.goodslist3.utils.GameRecommendViewModelFactory
import com.gallafen.mall.pagination.LiveDataPaginationMutableAdapterFragment
import com.gallafen.mall.ui.banner.holder.CommonLoopBannerHolder
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener
import kotlinx.android.synthetic.main.fragment_game_recommend.*

class GameRecommendFragment : LiveDataPaginationMutableAdapterFragment<HomeItem<*>>(), PaginationStatProvider {
    // Set on the first onResume, so loadFirstPage runs once per fragment instance.
    private var hasLoadData = false

    // Updated on every scroll and read by the go-top button to choose between a smooth scroll and
    // a jump.
    private var mLastVisibleItemPos = 0

    // Created in onInitView and read when the adapter's item registry is built. While it is null,
    // no DX item types are registered.
    var mDXCardEngine: DXCardEngine? = null

    // hashCode makes the scope differ per fragment instance, so each one gets its own entry in
    // viewModelStoreOwnerMap.
    private val scopeName: String = "GameRecommendFragment${this.hashCode()}"

    private val factory = GameRecommendViewModelFactory()

    // Fetches or creates the shared store owner for this scope and registers this fragment with
    // it. The view model below resolves through it.
    private val storeOwner = viewModelStoreOwnerMap.getOrPut(scopeName) { SharedViewModelStoreOwner() }.apply { register(this@GameRecommendFragment) }

    // the view model lives in the store shared under scopeName
    private val mGameRecommendViewModel: GameRecommendViewModel by ViewModelLazy(
        GameRecommendViewModel::class,
        { storeOwner.viewModelStore ?: viewModelStore },
        { factory })

    // Kept by getContentAdapter so the observers and detail callbacks can edit and refresh rows
    // directly.
    private var goodsListAdapter : RecyclerViewAdapter<HomeItem<*>>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // bundle转params
        var params = GoodsParamsCodec.decode(bundleWrapper)
        Logger.log("GameIndexTag: bundleToParams: $params")
        mGameRecommendViewModel.setParams(params)
        GameRecStatClient.mOptionParams = params
    }

    override fun onInitView(view: View) {
        super.onInitView(view)
        mDXCardEngine = ServiceManager2.getService(IDinamicxService::class.java).createDXCardEngine(this)
        // A posted position marks that goods row as visited, redraws it and scrolls to it.
        // Non-goods rows are only scrolled to.
        mGameRecommendViewModel.getScrollPosLiveData().observe(this, Observer {
            it?.let { pos ->
                val itemData = goodsListAdapter?.getDataList()?.getOrNull(pos)?.getData()
                (itemData as? GoodsListBean)?.let { it.hasVisit = true }
                goodsListAdapter?.refreshItem(pos)
                scrollToPosition(pos)
            }
        })
        // 添加事件监听
        recyclerview?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // 滑动监听
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val itemCount = layoutManager.findFirstVisibleItemPosition()
                mLastVisibleItemPos = layoutManager.findLastVisibleItemPosition()
                val btnGoTop = ivGoTop
                // The button shows once the first visible index is 3 or more. For example, index 2
                // hides it and index 3 shows it.
                if (itemCount > 2) {
                    btnGoTop?.visibility = View.VISIBLE
                } else {
                    btnGoTop?.visibility = View.GONE
                }
            }
        })
        ivGoTop?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Up to index 30, the list animates back to the top. From index 31 on, it jumps
                // there at once.
                if (mLastVisibleItemPos < 31) {
                    recyclerview?.smoothScrollToPosition(0)
                } else {
                    recyclerview?.scrollToPosition(0)
                }
            }
        })
        // A partial refresh replaces every goods row and keeps the other rows. The new list goes
        // at the end.
        mGameRecommendViewModel.getRefreshResult().observe(this, Observer {
            val dataBean = it?.data
            if (dataBean != null) {
                val data: MutableList<HomeItem<*>>? = dataBean.list?.toMutableList()
                if (data != null) {
                    var goodsImgGoNext = 0
                    // drop the current goods items and append the refreshed ones
                    for (index in (goodsListAdapter?.getDataList()?.size ?: 0) - 1 downTo 0) {
                        val item = goodsListAdapter?.getDataList()?.getOrNull(index)?.getData()
                        if (item is GoodsListBean) {
                            goodsListAdapter?.getDataList()?.removeAt(index)
                            goodsImgGoNext = index
                        }
                    }
                    goodsListAdapter?.getDataList()?.addAll(data)
                    goodsListAdapter?.notifyDataSetChanged()
                }
            }
        })

    }

    override fun onResume() {
        super.onResume()
        // isIgnoreAutoLoadFirst returns true, so this is the only place the first page is
        // requested.
        if (!hasLoadData) {
            hasLoadData = true
            loadFirstPage(true)
        }
    }
    override fun getPaginationDataLiveData(): LiveData<ResultState<PageData<HomeItem<*>>>> {
        return mGameRecommendViewModel.getPageResult()
    }

    override fun getContentAdapter(data: List<HomeItem<*>>): RecyclerViewAdapter<HomeItem<*>> {
        // Built with the item list present at creation time. That list also decides which DX types
        // the registry learns.
        goodsListAdapter = RecyclerViewAdapter<HomeItem<*>>(requireContext(), getGoodsListFactory(data))
        return goodsListAdapter as RecyclerViewAdapter<HomeItem<*>>
    }

    override fun getContentLayout(): Int {
        return LayoutIds.fragment_game_recommend
    }

    override fun requestRemoteData(page: Int) {
        mGameRecommendViewModel.loadData(page)
    }


    // The registry asks GoodsViewTypeProvider for each row's type, then picks the layout, holder
    // class and callback registered under that id. Fixed ids are registered first and DX types
    // last.
    private fun getGoodsListFactory(data: List<HomeItem<*>>): ItemTypeRegistry<HomeItem<*>> {
        val goodsListFactory = ItemTypeRegistry<HomeItem<*>>(GoodsViewTypeProvider)
        goodsListFactory.add(10005, GoodsListEmptyCardViewHolder.getLayoutId(), GoodsListEmptyCardViewHolder::class.java,  EmptyCardRetryListener())
        goodsListFactory.add(10006, GameNewestTitleViewHolder.layoutId, GameNewestTitleViewHolder::class.java,
            object : TitleCallback {
                override fun onRefresh() {
                    // The title card's refresh button triggers partialRefresh. Its result arrives
                    // through the getRefreshResult observer in onInitView.
                    mGameRecommendViewModel.partialRefresh()
                }
            })
        val goodsTypePair = ServiceManager2.getService(IGoodsService::class.java).getGoodsViewHolder3()
        // Plain goods rows use type 8. The holder layout and class come from IGoodsService, and
        // GoodsItemTagCallback tags each created view.
        goodsListFactory.add("8".toInt(),
            goodsTypePair.first, goodsTypePair.second,
            object : IViewholderItemCallback {
                // 进铺
                override fun clickInShop(item: GoodsListBean?, position: Int) {
                    mGameRecommendViewModel.statGoodsEvent(false, "goodlist", this@GameRecommendFragment, "inshop", item)
                }

                // 直播
                override fun clickLiveTag(item: GoodsListBean?, position: Int) {
                }

                override fun clickFindSimilarity(item: GoodsListBean?, position: Int) {
                }

                override fun exposure(item: GoodsListBean?, position: Int) {
                    item?.let {
                        mGameRecommendViewModel.statGoodsEvent(true, "goodlist", this@GameRecommendFragment, "goods", it)
                    }
                }

                // Logs a view_img click, then opens the goods browser with this scope and an spm
                // for the row. If the browser returns pic_click true, the same item opens in the
                // detail page.
                override fun clickPic(item: GoodsListBean?, position: Int, bundle: ExtraBundle) {
                    if (null != item) {
                        mGameRecommendViewModel.statGoodsEvent(false, "goodlist", this@GameRecommendFragment, "view_img", item) // 查看大图
                        bundle?.put("SCOPE_VIEW_MODEL", scopeName)
                        bundle?.put("PRE_FRAGMENT_NAME", "GameRecommendFragment")
                        bundle?.put("spm", SpmBuilder.build(getBizLogPageName(), "goodlist", position))
                        PageRouter.goodsBrowser().toAction(bundle?.build()).setResultListener(object : IResultListener() {
                            override fun onResult(bundle: Bundle?) {
                                if (null != bundle && bundle.getBoolean("pic_click")) {
                                    gotoGoodsDetail(item, position)
                                }
                            }
                        }).jumpTo()
                    }
                }

                // Uses detailUrlSeo when it is non-empty and detailUrl otherwise. It appends
                // task_id, recid and spm, navigates, then marks the row visited and logs a
                // goodlist click.
                override fun gotoGoodsDetail(item: GoodsListBean?, position: Int) {
                    if (item == null) return

                    val urlStr = if (TextUtils.isEmpty(item.detailUrlSeo)) {
                        item.detailUrl
                    } else {
                        item.detailUrlSeo
                    }

                    var url: String? = null
                    if (urlStr != null) {
                        url = UrlHelper.appendParams(urlStr, mapOf(
                                "task_id" to mGameRecommendViewModel.getTaskId(),
                                "recid" to item.slotId,
                                "spm" to SpmBuilder.build(getBizLogPageName(), "list", position)
                        ), true)
                    }
                    Router.navigate(url, null)
                    item.hasVisit = true
                    goodsListAdapter?.refreshItem(position)
                    mGameRecommendViewModel.statGoodsEvent(false, "goodlist", this@GameRecommendFragment, "goods", item)
                }
            }, GoodsItemTagCallback())

        val goodsCharacterPair = ServiceManager2.getService(IGoodsService::class.java).getGoodsCharacterViewHolder3()
        // Character goods rows use type 10013. Their detail clicks go through gotoGoodsDetailFor,
        // so the stat "from" value can change for less-recommendation items.
        goodsListFactory.add("10013".toInt(),
            goodsCharacterPair.first, goodsCharacterPair.second,
            object : IViewholderItemCallback {
                override fun exposure(item: GoodsListBean?, position: Int) {
                    item?.let {
                        // Items that isGoodsLessReco flags are reported as blank_less_reco and all
                        // others as list.
                        val from = if (isGoodsLessReco(it)) {
                            "blank_less_reco"
                        } else {
                            "list"
                        }
                        mGameRecommendViewModel.statGoodsEvent(true, from, this@GameRecommendFragment, "goods", it)
                    }
                }

                override fun gotoGoodsDetail(item: GoodsListBean?, position: Int) {
                    // 跳详情
                    gotoGoodsDetailFor(item, position)
                }

                override fun clickFindSimilarity(item: GoodsListBean?, position: Int) {
                }

                override fun clickLiveTag(item: GoodsListBean?, position: Int) {
                }
            }, FeedItemTagCallback())
        // 轮播图
        goodsListFactory.add(10003,
            CommonLoopBannerHolder.layoutId,
            CommonLoopBannerHolder::class.java,
            BannerEventListener())
        // 6合1
        goodsListFactory.add(10010,
            GameSixInOneViewHolder.getLayoutId(), GameSixInOneViewHolder::class.java)
        // 1排3+卡
        goodsListFactory.add(10011,
            Game1Row3PlusViewHolder.layoutId, Game1Row3PlusViewHolder::class.java)
        // 推荐卡
        goodsListFactory.add(1009,
            GameRecommendViewHolder.layoutId,GameRecommendViewHolder::class.java)
        // 游戏入口3大卡
        goodsListFactory.add(10012,
            GameEntranceBigViewHolder.layoutId,GameEntranceBigViewHolder::class.java)

        // Only items whose data is a JSONObject count as DX cards. Each distinct DX type gets one
        // creator. For example, three items of types 5, 5 and 7 lead to two registrations.
        val dxCardEngineStatic = mDXCardEngine
        dxCardEngineStatic?.let { dxCardEngine ->
            val dxItemTypeSet = mutableSetOf<Int>()
            for (item in data) {
                val itemBeanData: Any? = item.getData()
                val dxData: JSONObject? = itemBeanData as? JSONObject
                if (dxData != null) {
                    val dxItemType = DxItemTypeHelper.getItemType(dxData)
                    if (!dxItemTypeSet.contains(dxItemType)) {
                        dxItemTypeSet.add(dxItemType)
                        val dxViewHolderCreator =
                            ServiceManager2.getService(IDinamicxService::class.java)
                                .createDXCardViewHolderCreator(dxCardEngine)
                        goodsListFactory.add(dxItemType, dxViewHolderCreator)
                    }
                }
            }
        }

        return goodsListFactory
    }

    override fun isIgnoreAutoLoadFirst(): Boolean {
        return true
    }

    // Works like the type 8 detail callback, with two differences. The spm value is built only
    // when getBizLogPageName is non-null. The stat "from" becomes blank_less_reco for
    // less-recommendation items.
    private fun gotoGoodsDetailFor(item : GoodsListBean?, position: Int) {
        if (item == null) return

        val urlStr = if (TextUtils.isEmpty(item.detailUrlSeo)) {
            item.detailUrl
        } else {
            item.detailUrlSeo
        }

        var from = "list"

        var url: String? = null
        if (urlStr != null) {
            url = UrlHelper.appendParams(urlStr, mapOf(
                    "task_id" to mGameRecommendViewModel.getTaskId(),
                    "recid" to item.slotId,
                    "spm" to getBizLogPageName()?.let { SpmBuilder.build(it, "list", position) }
            ), true)
        }
        Router.navigate(url, null)
        item.hasVisit = true
        goodsListAdapter?.refreshItem(position)
        // Checked after navigation, and it affects only the stat event, never the URL.
        if (isGoodsLessReco(item)) {
            from = "blank_less_reco"
        }
        mGameRecommendViewModel.statGoodsEvent(false, from, this, "goods", item)
    }

    // Used as the page part of every spm built here and as the page of the stat builder.
    override fun getBizLogPageName(): String? {
        return "gamehome2023"
    }

    override fun generateGoodsStatBuilder(
        isExposure: Boolean,
        from: String?,
        scm: String?,
    ): StatEventBuilder? {
        // Exposures become show events and everything else becomes click events. Both carry the
        // tab name, the game args and an spm built from the page, from and scm.
        val builder = if (isExposure) {
            StatEventBuilder.makeShow("show")
        } else {
            StatEventBuilder.makeClick("click")
        }
        builder.putArgIfNotEmpty("tab_name", "推荐")
        builder.putArgs(getPageViewExtArgs())
        builder.setSpm(getBizLogPageName(), SpmBuilder.build(getBizLogPageName(), from, scm), "", "")
        return builder
    }

    override fun isImmerse(): Boolean {
        return true
    }

    override fun getPageViewExtArgs(): Map<String, Any>? {
        // With no positive gameId there are no extra args. Otherwise the game id is added as text,
        // together with the name and platform.
        val args = if (mGameRecommendViewModel.getParams().gameId <= 0) {
            null
        } else {
            val hashMap = hashMapOf<String, Any>()
            hashMap["game_id"] = mGameRecommendViewModel.getParams().gameId.toString()
            hashMap["game_name"] = mGameRecommendViewModel.getParams().gameName
            hashMap["game_os"] = mGameRecommendViewModel.getParams().platformName
            hashMap
        }
        return args
    }

}

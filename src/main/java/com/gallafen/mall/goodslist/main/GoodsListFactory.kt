/*
 * Builds the view-type registry for the goods list, and each invoke creates a fresh registry that
 * maps type numbers to a layout, a holder class and a callback. Every callback keeps this factory,
 * or the fragment it holds, and reads the fragment's list and menu view models only when an event
 * fires, so currentParams reflects the menu state at that time. The holder class for type 8 comes
 * from IGoodsService through the service locator, and those rows are tagged by
 * GoodsListItemBinder.
 */
package com.gallafen.mall.goodslist.main

import android.text.TextUtils
import com.gallafen.mall.goods.api.IGoodsService
import com.gallafen.mall.goods.api.IViewholderItemCallback
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.mall.goodslist.ui.list.GoodsItemHolderOld
import com.gallafen.mall.goodslist.ui.list.GoodsListBannerViewHolder
import com.gallafen.mall.goodslist.ui.list.GoodsListEmptyCardViewHolder
import com.gallafen.mall.goodslist.ui.list.GoodsListGameTabViewHolder
import com.gallafen.mall.goodslist.ui.list.GoodsListTitleViewHolder
import app.tracking.SpmUtils as SpmBuilder
import com.gallafen.common.url.UrlHelper as UrlParamsBuilder
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.stat.LiveSliceUrlBuilder
import app.tracking.SpmUtils as UrlSpmAppender
import com.r2.diablo.arch.component.hradapter.model.TypeItem as ViewItem
import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry
import com.r2.diablo.arch.component.navigation.Navigation as RouterNavigator
import com.gallafen.arch.core.axis.Axis as ServiceLocator
import com.r2.diablo.arch.componnent.gundamx.core.tools.BridgeParamsBuilder

/**
 * The fragment is public because every callback class in this package reaches its view models and
 * adapter through it.
 */
class GoodsListFactory(val fragment: GoodsListFragment2) : () -> ViewTypeRegistry<ViewItem<*>> {
    override fun invoke(): ViewTypeRegistry<ViewItem<*>> {
        // ItemTypeResolver hands the registry each item's itemType, so an item gets the holder
        // registered below under that same number. Each parseInt call on a fixed string simply
        // yields that number.
        val registry = ViewTypeRegistry<ViewItem<*>>(ItemTypeResolver)
        //空卡片
        registry.register(
            Integer.parseInt("5"),
            GoodsListEmptyCardViewHolder.layoutId,
            GoodsListEmptyCardViewHolder::class.java,
            ReloadListCallback(this)
        )
        //title
        registry.register(
            Integer.parseInt("6"),
            GoodsListTitleViewHolder.layoutId,
            GoodsListTitleViewHolder::class.java
        )
        //游戏tab卡片
        registry.register(
            Integer.parseInt("7"),
            GoodsListGameTabViewHolder.layoutId,
            GoodsListGameTabViewHolder::class.java,
            GameTabSelectListener(this)
        )
        //商品
        registry.register(
            Integer.parseInt("2"),
            LayoutIds.item_goods_list_image_left_2,
            GoodsItemHolderOld::class.java,
            GoodsItemCallback(this)
        )
        //protocol
        val callback = object : IViewholderItemCallback {
            // Reports goods exposure and live-tag exposure (true) for the same item. The live-tag
            // call uses item.position rather than the adapter's position argument.
            override fun exposure(item: GoodsListBean?, position: Int) {
                item?.let {
                    //上报曝光
                    fragment.goodsListViewModel.trackGoodsItem(
                        true,
                        item,
                        fragment.goodsMenuViewModel.currentParams
                    )
                    fragment.goodsListViewModel.trackLiveTag(
                        true,
                        item.position,
                        item,
                        fragment.goodsMenuViewModel.currentParams
                    )
                }
            }

            // Does nothing unless both item and its liveSliceTagDTO are non-null. The spm value is
            // one-based, so item.position 0 appends "1". Navigation happens before the click is
            // tracked with false.
            override fun clickLiveTag(item: GoodsListBean?, position: Int) {
                if (item == null) return
                item.liveSliceTagDTO?.let {
                    RouterNavigator.open(
                        LiveSliceUrlBuilder.build(
                            it.liveSliceUrl,
                            UrlSpmAppender.append(fragment.bizLogPageName, "listlivetag", (item.position + 1).toString())
                        ),
                        null
                    )
                    fragment.goodsListViewModel.trackLiveTag(
                        false,
                        item.position,
                        item,
                        fragment.goodsMenuViewModel.currentParams
                    )
                }
            }

            // Follows the same flow as GoodsItemCallback.gotoGoodsDetail: pick detailUrlSeo if
            // non-empty, else detailUrl, then append task_id, query_id, recid and spm. It then
            // opens the page, marks the item visited, refreshes its row and tracks the click.
            override fun gotoGoodsDetail(item: GoodsListBean?, position: Int) {
                if (item == null) return
                val url = if (TextUtils.isEmpty(item.detailUrlSeo)) item.detailUrl else item.detailUrlSeo
                val detailUrl = url?.let {
                    UrlParamsBuilder.appendParams(
                        it,
                        mapOf(
                            "task_id" to fragment.goodsListViewModel.taskId,
                            "query_id" to fragment.goodsListViewModel.queryId,
                            "recid" to item.slotId,
                            "spm" to SpmBuilder.build(fragment.bizLogPageName, "list", position)
                        ),
                        true
                    )
                }
                // detailUrl is null when detailUrlSeo is empty and detailUrl is null, and open is
                // still called with it.
                RouterNavigator.open(detailUrl, null)
                item.hasVisit = true
                fragment.goodsListAdapter.refreshItem(position)
                //上报商品点击
                fragment.goodsListViewModel.trackGoodsItem(
                    false,
                    item,
                    fragment.goodsMenuViewModel.currentParams
                )
            }

            override fun clickFindSimilarity(bean: GoodsListBean?, position: Int) {

            }

            // Only tracks the click, with the same extra true argument used by onPicClick in
            // GoodsItemCallback; it does not navigate.
            override fun clickPic(bean: GoodsListBean?, position: Int, bridgeParams: com.r2.diablo.arch.componnent.gundamx.core.tools.ExtraBundle) {
                bean?.also {
                    //上报商品点击
                    fragment.goodsListViewModel.trackGoodsItem(
                        false,
                        it,
                        fragment.goodsMenuViewModel.currentParams,
                        true
                    )
                }
            }
        }
        // Unlike the other entries, this one is added with a GoodsListItemBinder, which tags each
        // created row view. The holder class is fetched from IGoodsService on every invoke.
        registry.add(
            Integer.parseInt("8"),
            LayoutIds.common_item_new_goods_list,
            ServiceLocator.get(IGoodsService::class.java).getItemViewHolder() as Class<out com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder<*>>,
            callback,
            GoodsListItemBinder()
        )
        //banner
        registry.register(
            Integer.parseInt("3"),
            GoodsListBannerViewHolder.layoutId,
            GoodsListBannerViewHolder::class.java,
            BannerCallback(this)
        )
        // The returned registry holds callbacks that refer back to this factory, so the fragment
        // stays reachable for as long as the registry is held.
        return registry
    }
}

/*
 * Handles taps and exposure for the old-style goods row. A detail tap opens the item's page with
 * tracking params appended, marks the item visited and refreshes its row. Picture taps and
 * exposures only report tracking. Each method reaches the list and menu view models through the
 * factory's fragment at call time.
 */
package com.gallafen.mall.goodslist.main

import android.text.TextUtils
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.mall.goodslist.ui.list.GoodsItemHolderOld
import app.tracking.SpmUtils as SpmBuilder
import com.gallafen.common.url.UrlHelper as UrlParamsBuilder
import com.r2.diablo.arch.component.navigation.Navigation as RouterNavigator

class GoodsItemCallback(private val factory: GoodsListFactory) : GoodsItemHolderOld.ItemCallback {
    override fun gotoGoodsDetail(bean: GoodsListBean?, position: Int) {
        if (bean == null) return
        // Uses detailUrlSeo when it is non-empty, otherwise detailUrl. If that is null, let is
        // skipped and open receives null.
        val url = if (TextUtils.isEmpty(bean.detailUrlSeo)) bean.detailUrl else bean.detailUrlSeo
        RouterNavigator.open(url?.let {
            UrlParamsBuilder.appendParams(
                it,
                mapOf(
                    "task_id" to factory.fragment.goodsListViewModel.taskId,
                    "query_id" to factory.fragment.goodsListViewModel.queryId,
                    "recid" to bean.slotId,
                    "spm" to SpmBuilder.build(factory.fragment.bizLogPageName, "list", position)
                ),
                true
            )
        }, null)
        // Set before refreshItem, so the refreshed row is drawn with the visited flag already
        // true.
        bean.hasVisit = true
        factory.fragment.goodsListAdapter.refreshItem(position)
        //上报商品点击
        factory.fragment.goodsListViewModel.trackGoodsItem(
            false,
            bean,
            factory.fragment.goodsMenuViewModel.currentParams
        )
    }

    /**
     * Only tracks the click. Unlike gotoGoodsDetail, it does not navigate, and it passes an extra
     * true argument to trackGoodsItem.
     */
    override fun onPicClick(bean: GoodsListBean?, position: Int) {
        bean?.also {
            //上报商品点击
            factory.fragment.goodsListViewModel.trackGoodsItem(
                false,
                it,
                factory.fragment.goodsMenuViewModel.currentParams,
                true
            )
        }
    }

    override fun exposure(bean: GoodsListBean?, position: Int) {
        bean?.also {
            //上报曝光
            factory.fragment.goodsListViewModel.trackGoodsItem(
                true,
                it,
                factory.fragment.goodsMenuViewModel.currentParams
            )
        }
    }
}

/*
 * Turns banner events from the list into tracking calls and, on click, into navigation. The
 * fragment and its view models are reached through the factory only when an event fires, so
 * currentParams is read at that moment, not when the callback is built.
 */
package com.gallafen.mall.goodslist.main

import android.text.TextUtils
import com.gallafen.mall.goodslist.bean.GoodsBannerBean
import app.tracking.SpmUtils as SpmBuilder
import com.gallafen.common.url.UrlHelper as UrlParamsBuilder
import com.gallafen.mall.goodslist.ui.list.BannerActionListener
import com.r2.diablo.arch.component.navigation.Navigation as RouterNavigator

class BannerCallback(private val factory: GoodsListFactory) : BannerActionListener {
    override fun onExposure(bean: GoodsBannerBean?) {
        factory.fragment.goodsListViewModel.trackBanner(
            true,
            bean,
            factory.fragment.goodsMenuViewModel.currentParams
        )
    }

    /**
     * Tracks the click first, even for a null bean. It then opens the page only when targetUrl is
     * non-empty, so a null bean or a blank URL stops after tracking.
     */
    override fun onClick(bean: GoodsBannerBean?) {
        factory.fragment.goodsListViewModel.trackBanner(
            false,
            bean,
            factory.fragment.goodsMenuViewModel.currentParams
        )
        if (!TextUtils.isEmpty(bean?.targetUrl)) {
            RouterNavigator.open(bean?.targetUrl?.let {
                UrlParamsBuilder.appendParams(
                    it,
                    true,
                    "spm",
                    SpmBuilder.build(factory.fragment.bizLogPageName, "goodslist", "banner")
                )
            }, null)
        }
    }
}

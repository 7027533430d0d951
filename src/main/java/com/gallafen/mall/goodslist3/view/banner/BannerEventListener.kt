package com.gallafen.mall.goodslist3.view.banner

import com.gallafen.mall.goodslist3.bean.GoodsBannerBean

/** What the goods-list banner row reports: a tap on the banner and the banner shown. */
interface BannerEventListener {
    fun onBannerClick(bean: GoodsBannerBean?)

    fun onBannerShow(bean: GoodsBannerBean?)
}

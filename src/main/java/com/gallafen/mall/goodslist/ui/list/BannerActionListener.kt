package com.gallafen.mall.goodslist.ui.list

import com.gallafen.mall.goodslist.bean.GoodsBannerBean

/** Told when the goods list's banner card is shown and when it is clicked. */
interface BannerActionListener {
    fun onExposure(bean: GoodsBannerBean?)

    fun onClick(bean: GoodsBannerBean?)
}

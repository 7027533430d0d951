/*
 * Implements IGoodsListService by passing each URL call straight to GoodsListUrlHelper, returning
 * its navigation target or its yes/no check on the URL unchanged, nullable URL included.
 */
package com.gallafen.mall.goodslist

import com.gallafen.mall.goodslist.api.IGoodsListService
import platform.app.business.goods.link.GoodsListUrlHelper
import com.r2.diablo.arch.component.navigation.Navigation as RouterNavigator

class GoodslistService : IGoodsListService {
    override fun jumpGoodsList(url: String?): RouterNavigator.Target {
        return GoodsListUrlHelper.jumpGoodsList(url)
    }

    override fun isGoodsListUrl(url: String?): Boolean {
        return GoodsListUrlHelper.isGoodsListUrl(url)
    }

    override fun isRoleTradeUrl(url: String?): Boolean {
        return GoodsListUrlHelper.isRoleTradeUrl(url)
    }
}

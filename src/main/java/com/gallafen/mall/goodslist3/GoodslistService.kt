/*
 * Implements the goods-list service by forwarding every call, with its URL, to the shared
 * GoodsListUrlParser instance, so the recognition and parsing rules live in that parser and stay
 * consistent across all three methods.
 */
package com.gallafen.mall.goodslist3

import android.os.Bundle
import com.gallafen.mall.goodslist.api.IGoodsListService
import com.r2.diablo.arch.component.navigation.Navigation as Router
import platform.mall.jump.parser.goodslist.GoodsListUrlParser

class GoodslistService : IGoodsListService {
    override fun isGoodsListUrl(url: String?): Boolean {
        return GoodsListUrlParser.instance.isGoodsListUrl(url)
    }

    override fun parseGoodsListAction(url: String?): Router.Action? {
        return GoodsListUrlParser.instance.parseGoodsListAction(url)
    }

    override fun parseGoodsListBundle(url: String?): Bundle? {
        return GoodsListUrlParser.instance.parseGoodsListBundle(url)
    }
}

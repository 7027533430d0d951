/*
 * Receives exposure and click events for a goods item, each with the nullable GoodsListBean and
 * its position. Only clickFindSimilarity and clickLiveTag lack a default body, so implementers
 * must supply those two.
 */
package com.gallafen.mall.goods.api

import com.gallafen.mall.goods.api.bean.GoodsListBean

import com.r2.diablo.arch.componnent.gundamx.core.tools.ExtraBundle

interface IViewholderItemCallback {
    fun exposure(item: GoodsListBean?, position: Int) {}
    fun clickPic(item: GoodsListBean?, position: Int, extras: ExtraBundle) {}
    fun clickFindSimilarity(item: GoodsListBean?, position: Int)
    fun clickInShop(item: GoodsListBean?, position: Int) {}
    fun clickLiveTag(item: GoodsListBean?, position: Int)
    fun gotoGoodsDetail(item: GoodsListBean?, position: Int) {}
}

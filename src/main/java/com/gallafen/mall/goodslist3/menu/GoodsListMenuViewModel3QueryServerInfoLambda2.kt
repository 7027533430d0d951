/*
 * Loads the first cached row for the game, category and client and parses its JSON into server
 * beans for the view model. Any exception falls back to a network query.
 */
package com.gallafen.mall.goodslist3.menu

import com.alibaba.fastjson.JSON
import com.gallafen.mall.goodslist3.menu.bean.GoodsServerBean

/**
 * Reads the cached server list of a client; if that fails, the list is queried again.
 */
internal fun queryServerInfoLambda2(viewModel: GoodsListMenuViewModel3, clientId: Long) {
    try {
        // An empty row list makes get(0) throw IndexOutOfBoundsException, which the catch turns
        // into a fresh network query.
        val goodsServerList: List<GoodsServerBean> = JSON.parseArray(
            goodsServerDao?.queryServers(viewModel.optionParams.gameId, viewModel.optionParams.categoryId, clientId)?.get(0)?.serverJson,
            GoodsServerBean::class.java
        )
        if (goodsServerList.isNotEmpty()) {
            viewModel.accessServerList(clientId, goodsServerList)
        } else {
            viewModel.accessServerList(clientId, listOf())
        }
    } catch (e: Exception) {
        // The client is unmarked before the retry so that a successful fetch can record it again.
        viewModel.queriedServerIds.remove(clientId)
        viewModel.queryServerInfo(clientId)
    }
}

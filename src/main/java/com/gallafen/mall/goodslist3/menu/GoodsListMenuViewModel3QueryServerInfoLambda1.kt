/*
 * Runs a network query for one client's servers, filtered by the view model's category id. Only a
 * ResultSuccess has effect: the list goes to the view model, is cached as JSON, and the client is
 * then marked queried.
 */
package com.gallafen.mall.goodslist3.menu

import com.alibaba.fastjson.JSON
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.goodslist3.menu.bean.GoodsServerBean
import com.gallafen.mall.legacy.goodslist.bean.ServerInfo
import com.gallafen.common.mtop.ResultConverter
import com.gallafen.common.mtop.ResultState
import com.gallafen.common.mtop.RequestParams as RequestBuilder

/**
 * Fetches the server list of a client, hands it to the view model and caches it in the database.
 */
internal suspend fun queryServerInfoLambda1(viewModel: GoodsListMenuViewModel3, clientId: Long) {
    val state = ResultConverter.convert(
        mGoodsListMenuApi.getServerInfo(
            RequestBuilder.newBuilder()
                .add("categoryId", viewModel.optionParams.categoryId)
                .add("clientId", clientId)
                .build()
        )
    )
    if (state is ResultState.ResultSuccess) {
        // A null data or result reaches the view model as an empty list, but the cached JSON is
        // built from the raw list.
        val serverList = (state.data as DiabloDataResult<List<GoodsServerBean>>?)?.result
        viewModel.accessServerList(clientId, serverList ?: emptyList())
        // Skipped silently when the DAO is null.
        goodsServerDao?.insert(
            ServerInfo(viewModel.optionParams.gameId, viewModel.optionParams.categoryId, clientId,
                JSON.toJSONString(serverList)
            )
        )
        // Added only after success, so a failed query leaves queriedServerIds unchanged.
        viewModel.queriedServerIds.add(clientId)
    }
}

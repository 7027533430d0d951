package com.gallafen.mall.goodslist.bean

/**
 * A plain class, not a data class, so instances compare by identity and have no copy.
 */
class QueryServerResponse(var clientId: Long,
                          var serverList: List<GoodsServerBean>)

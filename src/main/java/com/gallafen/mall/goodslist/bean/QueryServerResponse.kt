/*
 * Pairs a client id with the server beans returned for it.
 */
package com.gallafen.mall.goodslist.bean

import com.gallafen.mall.legacy.goodslist.bean.GoodsServerBean

class QueryServerResponse(var clientId: Long,
                          var serverList: List<GoodsServerBean>)

package com.gallafen.mall.goodslist.bean

import com.gallafen.mall.legacy.goodslist.bean.GoodsServerBean

/** Servers found for the goods list's server menu; isFromSearch when a keyword was searched. */
class SearchServerInfoResponse(
    var isFromSearch: Boolean,
    var serverList: List<GoodsServerBean>
)

/*
 * Pairs a list of server entries with a flag saying whether search produced them.
 */
package com.gallafen.mall.goodslist3.bean

import com.gallafen.mall.goodslist3.menu.bean.GoodsServerBean

class SearchServerInfoResponse (
    //是否是搜索接口返回的数据
     var isFromSearch : Boolean,
     //大区列表
     var serverList : List<GoodsServerBean>
)

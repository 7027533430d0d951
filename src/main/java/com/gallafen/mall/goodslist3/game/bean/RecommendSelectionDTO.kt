package com.gallafen.mall.goodslist3.game.bean

import com.alibaba.fastjson.JSONObject

/**
 * 推荐精选 DTO
 */
data class RecommendSelectionDTO(
    var compType: Int? = null,
    var davinciId: String? = null,
    var sections: List<SelectionItemDTO>? = null,
    var ranking: DeliverItem<RankingItem>? = null,
    var live: DeliverItem<LiveRoomInfoDTO>? = null,
    var selection: SelectionDTO? = null,
    var dxDataObject: JSONObject? = null
)

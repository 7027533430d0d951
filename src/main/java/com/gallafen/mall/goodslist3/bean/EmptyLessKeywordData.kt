/*
 * Keyword entry with a removal flag, group key, valueId and optional track; type holds one of the
 * TYPE_* codes.
 */
package com.gallafen.mall.goodslist3.bean

import com.gallafen.common.bean.Track

class EmptyLessKeywordData(val canRemove: Boolean,//能否删除此关键词
                           val type: Int,//类型 见TYPE_*
                           val groupKey: String,//分组key
                           val keyword: String,
                           val valueId: String,//关键词的valueID
                           val track: Track?,
                           val parentId: Long? = null) {
    companion object {
        const val TYPE_NORMAL = 1
        const val TYPE_PRICE = 2
        const val TYPE_RECOMMEND = 3
        const val TYPE_SERVER = 4
    }

    /**
     * Unlike the constructor fields this can change; it stays -1 until a position is set.
     */
    var cardPosition = -1 //卡片位置
}

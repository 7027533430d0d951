/*
 * Plain holder of a category's nullable id, name, relateId, rootId and parentId strings.
 */
package com.gallafen.mall.goods.api.bean

import androidx.annotation.Keep

@Keep
class GoodsRecommendCategory {
    var id: String? = null
    var name: String? = null
    var relateId: String? = null
    var rootId: String? = null
    var parentId: String? = null
}

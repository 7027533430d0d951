/*
 * Holds one card's display fields, click target, slot position and tracking data; every field has
 * a default, so the class can be built empty and filled later.
 */
package com.gallafen.mall.main3.bean

import androidx.annotation.Keep
import com.gallafen.common.bean.Track

@Keep
data class ItemBean constructor(
    // 卡片bid
    var id: String? = null,
    // 卡片标题
    var title: String? = null,
    // 活动标签
    var corner: String? = null,
    // 卡片图片
    var imgUrl: String? = null,
    // 点击跳转地址
    var targetUrl: String? = null,
    // 坑位
    var position: Int = 0,
    // 达芬奇id
    var davinciId: String? = null,
    // 达芬奇名称
    var davinciName: String? = null,
    // 埋点信息
    var track: Track? = null,
    var taskId: String? = null
)

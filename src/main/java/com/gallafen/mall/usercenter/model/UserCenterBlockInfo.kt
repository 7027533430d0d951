/*
 * Describes one user-center icon: its biz type, image, link, label, count, area and optional
 * badge.
 */
package com.gallafen.mall.usercenter.model

import androidx.annotation.Keep

@Keep
data class UserCenterBlockInfo (
    var iconBizType: String?= "",
    var iconUrl: String?= "",
    var targetUrl: String?= "",
    var iconText: String?= "",
    var iconBizNum: Long?= null,
    var area: String = "",
    var isShowBadge: Boolean?= false,
    var badgeText: String?= null
 )

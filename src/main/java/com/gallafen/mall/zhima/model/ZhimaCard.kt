/*
 * Mutable data holder, kept from shrinking; every property except uid accepts null.
 */
package com.gallafen.mall.zhima.model

import androidx.annotation.Keep

@Keep
data class ZhimaCard(
    var alipayUserId: String?,
    var authStatus: Boolean?,
    var id: String?,
    var levelCode: String?,
    var levelName: String?,
    var uid: String
    )

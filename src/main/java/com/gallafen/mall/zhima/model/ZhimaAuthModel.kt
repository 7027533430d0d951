/*
 * Three nullable URL fields; @Keep shields the class from shrinking.
 */
package com.gallafen.mall.zhima.model

import androidx.annotation.Keep

@Keep
data class ZhimaAuthModel(
    var schemeUrl: String?,

    var landingUrl: String?,

    var incomeAccountUrl: String?
)

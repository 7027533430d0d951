/*
 * Groups a header title and icon URL with an optional list of BuyWithConfidence entries.
 */
package com.gallafen.mall.main3.bean

import androidx.annotation.Keep

@Keep
data class BuyWithConfidenceArea(var headerTitle:String?=null,
                                 var headerIconUrl:String?=null,
                                 var list:List<BuyWithConfidence>?=null)

/*
 * Response body listing seller accounts plus a link to more accounts.
 */
package com.gallafen.mall.seller.bean

import androidx.annotation.Keep

@Keep
class SellerAccountResult {
    var moreAccountUrl: String? = null
    var sellAccountInfoList: List<SellerAccount>? = null
}

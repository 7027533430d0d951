/*
 * Raw top-card entry: an untyped payload and a card-type string, both nullable.
 */
package com.gallafen.mall.im.api

import androidx.annotation.Keep

@Keep
data class ChatTopBannerTypeBean(var data: Any? = null, var cardType: String? = null)

/*
 * Generic, all-nullable holder for one chat top-banner item, with optional conversation id, page
 * and string extras.
 */
package com.gallafen.mall.im.api

import androidx.annotation.Keep

import com.gallafen.common.stat.BizLogPage as Page

@Keep
data class ChatTopBannerBean<T> (var data: T? = null,
                                 var conversationId: String? = null,
                                 var page: Page? = null,
                                 var extension: Map<String, String>? = null)

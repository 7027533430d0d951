/*
 * Describes a pop-up's content; RolePublishComponents turns it into a JSON string and hands it to
 * the guide page.
 */
package com.gallafen.mall.ui.dialog.publish

import androidx.annotation.Keep

@Keep
class PopContent {
    var backgroundUrl: String? = null
    var headerLogo: String? = null
    var title: String? = null
    var categoryId:String? = null
    var popDescList: List<PopDescList>? = null
    var buttonList: List<PopButton>? = null
    var footerDesc: String? = null
    var tagName:String? = null
}

/*
 * Mutable holder for a title, a subtitle, and a shop button's label and link.
 */
package com.gallafen.mall.im.bean

import androidx.annotation.Keep

@Keep
class ChatTitleInfo {

    // 标题
    var title: String? = null

    // 子标题
    var subtitle: String? = null

    // 卖家店铺的按钮标题
    var sellerShopBtnTitle: String? = null

    // 卖家店铺的按钮跳转链接
    var sellerShopUrl: String? = null

}

/*
 * Groups the data for one user-center section: banners, user info, icon blocks, a title and a
 * favorite notice.
 */
package com.gallafen.mall.usercenter.model

import androidx.annotation.Keep

import com.gallafen.mall.ui.banner.model.CommonBannerInfo

@Keep
class UserCenterData{
    var banner: List<CommonBannerInfo>? = null
    var myInfo: SimpleUserInfo ?= null
    var blockList: List<UserCenterBlockInfo> ?= null
    var itemType: Int = 2
    var title : String ?= ""
    var favoriteNotify : GoodsFavoriteNotify ?= null
}

/*
 * Resolves view types for the carousel adapter; TYPE_BANNER is the only type MineBannerHolder
 * registers, mapped to BannerHolder, so list and position are ignored.
 */
package com.gallafen.mall.usercenter.holder

import com.gallafen.mall.usercenter.model.SimpleBannerInfo
import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry as MultiTypeBuilder

// every banner item uses the same view type
object BannerTypeSelector : MultiTypeBuilder.ViewTypeResolver<SimpleBannerInfo> {

    override fun getViewType(list: MutableList<SimpleBannerInfo>?, position: Int): Int {
        return MineBannerHolder.TYPE_BANNER
    }

}

/*
 * Resolves every banner to view type 0, the one type LoopBannerViewHolder registers, so list
 * contents and position never change the layout.
 */
package com.gallafen.mall.goodslist3.game.viewholder

import com.gallafen.mall.goodslist3.bean.GoodsBannerBean
import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry as MultiTypeBuilder

// All banner items share a single view type
object BannerViewTypeResolver : MultiTypeBuilder.ViewTypeResolver<GoodsBannerBean> {
    override fun getViewType(list: MutableList<GoodsBannerBean>?, position: Int): Int {
        return 0
    }
}

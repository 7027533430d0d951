package com.gallafen.mall.favorite.holder

import com.gallafen.mall.favorite.model.ShopListBean

/** The listener a [FavoriteShopHolder] hands its clicks and exposures to. */
interface IShopHolderItemCallback {
    fun onItemClick(bean: ShopListBean?, position: Int)

    fun onItemExpose(bean: ShopListBean?, position: Int)
}

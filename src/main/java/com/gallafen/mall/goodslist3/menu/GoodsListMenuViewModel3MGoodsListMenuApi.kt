/*
 * Holds one lazily created GoodsListMenuApi service shared by this package's query functions.
 */
package com.gallafen.mall.goodslist3.menu

import com.gallafen.mall.goodslist3.api.GoodsListMenuApi
import com.gallafen.common.mtop.ApiServiceManager as ApiServiceFactory
internal val mGoodsListMenuApi: GoodsListMenuApi by lazy {
    ApiServiceFactory.create(GoodsListMenuApi::class.java)
}

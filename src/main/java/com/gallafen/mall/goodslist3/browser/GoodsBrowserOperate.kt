package com.gallafen.mall.goodslist3.browser

/** The large-image browser's data source: the list page's view model (GoodsListProvider). */
typealias GoodsBrowserOperate = lib.app.list.goods.host.GoodsListProvider

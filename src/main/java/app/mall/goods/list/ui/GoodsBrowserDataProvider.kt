package app.mall.goods.list.ui

/** The goods the browser's pages show: the list page's view model (GoodsListProvider). */
typealias GoodsBrowserDataProvider = lib.app.list.goods.host.GoodsListProvider

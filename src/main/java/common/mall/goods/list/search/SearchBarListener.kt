package common.mall.goods.list.search

/** The game home search bar's callback (lib.app.biz.goods.search.SearchCallback). */
typealias SearchBarListener = lib.app.biz.goods.search.SearchCallback

package app.mall.goods.list.common

/** A goods page that builds its stat events (lib.mall.goods.list.main.GoodsStatCallback). */
typealias IGenerateGoodsStatBuilder = lib.mall.goods.list.main.GoodsStatCallback

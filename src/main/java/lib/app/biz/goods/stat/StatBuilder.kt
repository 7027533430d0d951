package lib.app.biz.goods.stat

/** A goods page that builds its stat events (lib.mall.goods.list.main.GoodsStatCallback). */
typealias StatBuilder = lib.mall.goods.list.main.GoodsStatCallback

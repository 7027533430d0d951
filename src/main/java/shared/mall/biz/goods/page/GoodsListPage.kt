package shared.mall.biz.goods.page

import lib.mall.goods.list.main.GoodsStatCallback

/** A page that shows a goods list and builds its goods stat events (see GoodsStatCallback). */
interface GoodsListPage : GoodsStatCallback

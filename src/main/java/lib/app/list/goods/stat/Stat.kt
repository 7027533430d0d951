package lib.app.list.goods.stat

import com.gallafen.common.stat.BizLogBuilder
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.mall.goodslist3.bean.GoodsListParams3
import lib.app.mall.goods.stat.buildStat

/**
 * The stat event of one goods card of a game page: the list's goods card event
 * (lib.app.mall.goods.stat.buildStat) under the names the recommend page passes: a show event,
 * once per goods, when isPurchase is true (the page passes true for an exposure), else a click.
 */
fun GoodsListParams3.buildClickEvent(
    isPurchase: Boolean,
    btnName: String?,
    position: Int?,
    goodsBean: GoodsListBean?,
    exposedKeys: MutableSet<String>
): BizLogBuilder? = buildStat(isPurchase, btnName, position, goodsBean, exposedKeys)

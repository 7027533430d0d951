package shared.app.goods.list.track

import com.gallafen.common.stat.BizLogBuilder
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.mall.goodslist3.bean.GoodsListParams3
import lib.app.mall.goods.stat.buildBaseStat

/**
 * The stat event of a goods shown in the large-image browser: a show event when isShow, else a
 * click, with the list's arguments (lib.app.mall.goods.stat.buildBaseStat), the button, the card
 * position and the goods id; withGoodsExtra adds the goods' name, price, recommendation id and
 * own stat arguments.
 */
fun GoodsListParams3.createGoodsTrackEvent(
    isShow: Boolean,
    btnName: String? = null,
    position: Int? = null,
    goodsListBean: GoodsListBean? = null,
    withGoodsExtra: Boolean = true
): BizLogBuilder? {
    val builder = buildBaseStat(isShow, goodsListBean)
    builder.putOptionalArg("btn_name", btnName)
    position?.let { builder.put("position", it.toString()) }
    if (goodsListBean != null) {
        builder.put("goods_id", goodsListBean.goodsId)
        if (withGoodsExtra) {
            builder.put("goods_name", goodsListBean.title)
            builder.put("price", goodsListBean.price)
            builder.putOptionalArg("recid", goodsListBean.slotId)
            goodsListBean.statArgs?.let { builder.putArgs(it) }
        }
    }
    return builder
}

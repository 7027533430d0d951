package lib.app.mall.goods.stat

import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.mall.goodslist3.bean.GoodsListParams3
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder

/**
 * The stat event of one goods card of the list: a show event when isClick is true (the list passes true for an exposure) (sent once per
 * goods id: an id already in shownIds gives null), else a click event, with the card's and the
 * list's arguments.
 */
fun GoodsListParams3.buildStat(
    isClick: Boolean,
    name: String? = null,
    index: Int? = null,
    item: GoodsListBean? = null,
    selectedIds: MutableSet<String>,
    sourceFlag: Boolean = false,
): StatEventBuilder? {
    if (isClick && item != null && !selectedIds.add(item.goodsId ?: "")) {
        return null
    }
    val builder = buildBaseStat(isClick, item)
    builder.put("btn_name", name)
    index?.let { builder.put("position", (it + 1).toString()) }
    if (item != null) {
        builder.put("goods_id", item.goodsId)
        builder.put("goods_name", item.title)
        builder.put("price", item.price)
        builder.putOptionalArg("recid", item.slotId)
        item.statArgs?.let { builder.putArgs(it) }
    }
    builder.put("from_gamelist", if (sourceFlag) "1" else "0")
    return builder
}

/** A show (isShow) or click event with the list's game, category, filter and keyword arguments. */
fun GoodsListParams3.buildBaseStat(isShow: Boolean, item: GoodsListBean?): StatEventBuilder {
    val builder = if (isShow) StatEventBuilder.makeShow("show") else StatEventBuilder.makeClick("click")
    builder.put("game_id", gameId)
        .put("game_name", gameName)
        .put("game_os", platformName)
        .put("pid", pid)
        .put("pname", pIdName)
        .put("cid", categoryId)
        .put("cname", cIdName)
        .put("a2", serverName)
        .put("sort_name", sortName)
        .put("task_id", traceId)
        .putOptionalArg("select_id", selectId)
        .putOptionalArg("query_id", queryId)
    if (!keyword.isNullOrEmpty()) {
        builder.put("keyword", keyword)
        builder.put("keyword_type", keywordType)
    }
    return builder
}

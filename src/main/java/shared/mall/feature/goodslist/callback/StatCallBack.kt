package shared.mall.feature.goodslist.callback

/** Reports a tap on an entry of the "more" menu, by the entry's stat value. */
interface StatCallBack {
    fun onMenuClick(statValue: String?)
}

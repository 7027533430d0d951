package lib.mall.goods.list.main

import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder

/**
 * A goods page that builds the stat event of its goods: a show event when enable is true, else a
 * click event, with the spm of the page, spmName (block) and spmId (position).
 */
interface GoodsStatCallback {
    fun generateGoodsStatBuilder(enable: Boolean, spmName: String? = null, spmId: String? = null): StatEventBuilder?

    /** The same event under the names the search bar (createEvent) and the category menu (createStat) call. */
    fun createEvent(enable: Boolean, spmName: String?): StatEventBuilder? = generateGoodsStatBuilder(enable, spmName)

    fun createStat(enable: Boolean, spmName: String?): StatEventBuilder? = generateGoodsStatBuilder(enable, spmName)
}

package app.mall.goods.list.ui.item

import com.gallafen.mall.goodslist3.bean.EmptyLessCategoryData

/** What the "few goods in this category" card reports: the card shown and a tap on its jump prompt. */
interface EmptyCategoryListener {
    fun onShow(data: EmptyLessCategoryData, position: Int)

    fun onJumpClick(data: EmptyLessCategoryData, position: Int)
}

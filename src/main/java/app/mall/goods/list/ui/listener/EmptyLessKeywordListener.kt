package app.mall.goods.list.ui.listener

import com.gallafen.mall.goodslist3.bean.EmptyLessKeywordData
import com.gallafen.mall.goodslist3.bean.EmptyLessKeywordGroup

/** What the "few goods for these filters" card reports: its keywords shown, tapped or removed, and a reset. */
interface EmptyLessKeywordListener {
    fun onBindGroup(group: EmptyLessKeywordGroup, position: Int)

    fun onBindKeyword(keyword: EmptyLessKeywordData, cardPosition: Int, position: Int)

    fun onKeywordClick(keyword: EmptyLessKeywordData, cardPosition: Int, position: Int)

    fun onRemoveKeyword(keyword: EmptyLessKeywordData, cardPosition: Int, position: Int)

    fun onResetFilter(keywords: List<EmptyLessKeywordData>)
}

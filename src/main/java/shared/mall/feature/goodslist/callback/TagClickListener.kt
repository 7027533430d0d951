package shared.mall.feature.goodslist.callback

import com.gallafen.mall.goodslist3.bean.SearchWord

/** Taps on a search-history tag and on its remove icon. */
interface TagClickListener {
    fun onTagClick(word: SearchWord?)
    fun onRemoveClick(word: SearchWord?)
}

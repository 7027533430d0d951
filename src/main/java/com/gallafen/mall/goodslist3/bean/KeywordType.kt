/*
 * Defines the string tags that record where a search keyword came from: hot list, typed
 * suggestions, history, goods hints or no-result recommendations.
 */
package com.gallafen.mall.goodslist3.bean

object KeywordType {

    /**
     * 热门搜索词
     */
    const val SEARCH_HOT_TIPS : String = "hot_search"

    /**
     * 监听keyboard键盘，输入之后的搜索联想词
     */
    const val KEYBOARD : String = "keyboard"

    /**
     * 历史搜索词
     */
    const val SEARCH_HISTORY : String = "history"
    /**
     * 搜索词提示
     */
    const val GOODS_TIPS : String = "goods_tips"

    /**
     * 无结果推荐
     */
    const val LESS_EMPTY_RECOMMEND: String = "less_empty_recommend"

}

/*
 * Carries the search suggest payload: lKeyword plus the suggest words.
 */
package com.gallafen.mall.live.entity

import androidx.annotation.Keep

@Keep
class LiveSearchRecommendResponse {
    //联想搜索词
    var lKeyword: String? = null

    //联想运营搜索词
    var searchSuggestWordsDeliver: SearchWords? = null


}
